// Stand-in for kotlin-stdlib's setOf/closeFinally under the shrunk name the code uses; each member hands on to kotlin-stdlib or support.CharSetFactory.
package app.util;

import kotlin.collections.SetsKt;

import java.io.Closeable;
import java.util.Set;

public final class ListFactory {
    public static <T> Set<T> setOf(T[] elements) {
        return SetsKt.setOf(elements);
    }

    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        support.CharSetFactory.closeFinally(closeable, cause);
    }
}
