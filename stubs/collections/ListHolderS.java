// Stand-in for kotlin-stdlib's mapOf under the shrunk name the code uses; hands on to kotlin-stdlib.
package collections;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class ListHolderS {
    public static Map toMap(Pair[] pairs) {
        return MapsKt.mapOf(pairs);
    }
}
