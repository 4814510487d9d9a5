// Stand-in for kotlin-stdlib's EmptyList under the shrunk name the code uses; hands on to kotlin-stdlib.
package S;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class p_2 {
    public static final List a = CollectionsKt.emptyList();
}
