// Stand-in for kotlin-stdlib's mapOf/getValue under the shrunk name the code uses; each member hands on to kotlin-stdlib.
package app.collections;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class MapExtensions {
    public static Map mapOf(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static Object getValue(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }
}
