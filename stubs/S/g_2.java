// Stand-in for kotlin-stdlib's CollectionsKt (first, getOrNull, joinToString, plus, toList) under the shrunk name the code uses; each member hands on to kotlin-stdlib.
package S;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class g_2 {
    public static Object Q(List list) {
        return CollectionsKt.first(list);
    }

    public static Object R(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static String S(Iterable iterable, CharSequence separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator, "", "", -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static ArrayList T(Collection collection, Iterable elements) {
        return (ArrayList) CollectionsKt.plus(collection, elements);
    }

    public static <T> List<T> X(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
