// Stand-in for kotlin-stdlib's linkedMapOf/mapOf/getValue under the shrunk name the code uses, over the shrunk Pair R.a_2; each member hands on to the JDK or kotlin-stdlib.
package S;

import R.a_2;
import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class s_2 {
    public static LinkedHashMap M(a_2... pairs) {
        LinkedHashMap map = new LinkedHashMap();
        for (a_2 pair : pairs) map.put(pair.a, pair.b);
        return map;
    }

    public static Map O(a_2... pairs) {
        return M(pairs);
    }

    public static Object L(Map map, Object key) {
        return MapsKt.getValue(map, key);
    }
}
