// Stand-in for kotlin-stdlib's listOf(vararg) under the shrunk name the code uses; hands on to kotlin-stdlib.
package S;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class h_2 {
    public static List L(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
