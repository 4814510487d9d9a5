// Stand-in for kotlin-stdlib's setOf/closeFinally under the shrunk name the code uses; setOf is app.sets.CharSetFactory's, closeSuppressed hands on to support.CharSetFactory.
package app.util;

import java.io.Closeable;

public final class ListFactory extends app.sets.CharSetFactory {
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        support.CharSetFactory.closeFinally(closeable, cause);
    }
}
