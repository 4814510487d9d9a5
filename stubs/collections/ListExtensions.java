// Stand-in for kotlin-stdlib's CollectionsKt (take, sortedWith, joinToString, plus, getOrNull) under the shrunk name the code uses; each member hands on to kotlin-stdlib.
package collections;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class ListExtensions {
    public static List take(int count, Iterable iterable) {
        return CollectionsKt.take(iterable, count);
    }

    public static List sorted(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    public static String joinToString(Iterable iterable, CharSequence separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator, "", "", -1, "...", (mask & 32) != 0 ? null : transform);
    }

    public static <T> List<T> plus(Collection<? extends T> collection, Iterable<? extends T> elements) {
        return CollectionsKt.plus(collection, elements);
    }

    public static Object getOrNull(List list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }
}
