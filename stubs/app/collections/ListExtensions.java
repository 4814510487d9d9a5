// Stand-in for kotlin-stdlib's joinToString under the shrunk name the code uses; hands on to kotlin-stdlib.
package app.collections;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ListExtensions {
    public static String joinToString(Iterable iterable, CharSequence separator, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable, separator, "", "", -1, "...", (mask & 32) != 0 ? null : transform);
    }
}
