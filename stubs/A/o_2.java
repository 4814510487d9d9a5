// Stand-in for kotlin-stdlib's listOf/setOf/compareValues/until/lineSequence under the shrunk name the code uses; each member hands on to kotlin-stdlib or the in-tree copies.
package A;

import collections.Source;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import lines.LineIterator;

import java.io.BufferedReader;
import java.util.List;
import java.util.Set;

public final class o_2 {
    public static <T> List<T> q(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <T> Set<T> E(T[] elements) {
        return SetsKt.setOf(elements);
    }

    public static int e(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static b0.c_2 F(int from, int to) {
        IntRange range = RangesKt.until(from, to);
        return new b0.c_2(range.getFirst(), range.getLast());
    }

    public static Sequence<String> p(BufferedReader reader) {
        return () -> new LineIterator(new Source(reader));
    }
}
