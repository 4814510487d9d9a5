// Stand-in for kotlin-stdlib's coerceIn under the shrunk name the code uses; hands on to kotlin-stdlib.
package util;

import kotlin.ranges.RangesKt;

public final class ListFactory {
    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
