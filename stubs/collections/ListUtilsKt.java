// Stand-in for kotlin-stdlib's getOrNull under the shrunk name the code uses; hands on to kotlin-stdlib.
package collections;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ListUtilsKt {
    public static Object getOrNull(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }
}
