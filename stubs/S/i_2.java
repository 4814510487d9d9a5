// Stand-in for kotlin-stdlib's collectionSizeOrDefault under the shrunk name the code uses; hands on to kotlin-stdlib.
package S;

import kotlin.collections.CollectionsKt;

public final class i_2 {
    public static int N(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
