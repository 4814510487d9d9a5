// Stand-in for kotlin-stdlib's listOf(vararg)/throwIndexOverflow under the shrunk name the code uses; each member hands on to kotlin-stdlib.
package collections;

import kotlin.collections.CollectionsKt;

import java.util.List;

public class ArrayUtils {
    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static <T> List<T> listOf(T[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
