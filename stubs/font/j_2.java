// Stand-in for androidx core's RequestExecutor.DefaultThreadFactory under its shrunk name.
package font;

import java.util.concurrent.ThreadFactory;

public final class j_2 implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "fonts-androidx");
    }
}
