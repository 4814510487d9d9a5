// Stand-in for kotlin-stdlib's listOf(element)/coerceIn under the shrunk name the code uses; each member hands on to kotlin-stdlib.
package util;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import java.util.List;

public class CharSetFactory {
    public static <T> List<T> singletonList(T element) {
        return CollectionsKt.listOf(element);
    }

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
