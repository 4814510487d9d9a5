// Stand-in for kotlin-stdlib's closeFinally under the shrunk name the code uses; closeSuppressed hands on to support.CharSetFactory.
package app.util;

import java.io.Closeable;

public final class ListFactory {
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        support.CharSetFactory.closeFinally(closeable, cause);
    }
}
