// Stand-in for kotlin-stdlib's EmptyMap under the shrunk name the code uses; hands on to kotlin-stdlib.
package collections;

import kotlin.collections.MapsKt;

import java.util.Map;

public final class EmptyMaps {
    public static final Map EMPTY = MapsKt.emptyMap();
}
