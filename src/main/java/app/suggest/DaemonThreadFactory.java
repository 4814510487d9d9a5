/*
 * Makes daemon threads for an executor, so they never keep the process alive once other threads
 * end. The name depends on kind: 0 gives "kestrel-dict" and any other value gives "kestrel-news".
 */
package app.suggest;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {
    public final int kind;

    public DaemonThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0: {
                Thread thread = new Thread(runnable, "kestrel-dict");
                thread.setDaemon(true);
                return thread;
            }
            default: {
                Thread thread = new Thread(runnable, "kestrel-news");
                thread.setDaemon(true);
                return thread;
            }
        }
    }
}
