// Stand-in for kotlin-stdlib's sortWith under the shrunk name the code uses; hands on to kotlin-stdlib.
package S;

import kotlin.collections.CollectionsKt;

import java.util.Comparator;
import java.util.List;

public final class l_2 {
    public static void O(List list, Comparator comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
