// Stand-in for kotlin-stdlib's setOf under the shrunk name the code uses; hands on to kotlin-stdlib.
package app.sets;

import kotlin.collections.SetsKt;

import java.util.Set;

public class CharSetFactory {
    public static <T> Set<T> setOf(T[] elements) {
        return SetsKt.setOf(elements);
    }
}
