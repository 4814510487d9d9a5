// Stand-in for kotlin-stdlib's EmptyList under the shrunk name the code uses; hands on to kotlin-stdlib.
package collections;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class EmptyLists {
    public static final List EMPTY = CollectionsKt.emptyList();
}
