// Stand-in for kotlin-stdlib's split under the shrunk name the code uses; splitting walks the d0.i_2 split sequence (the in-tree DelimitedRangesIterator) with kotlin-stdlib's finders.
package e0;

import d0.i_2;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Unlike kotlin-stdlib's split, W and X take no ignoreCase or limit argument: matching is always
 * case-sensitive and every match splits.
 */
public class c_2 {
    public static List<String> W(CharSequence input, String[] delimiters) {
        List<String> list = ArraysKt.asList(delimiters);
        return split(input, (Function2<CharSequence, Integer, Pair<Integer, Integer>>) (text, index) -> {
            Pair<Integer, String> match = StringsKt.findAnyOf(text, list, index, false);
            return match == null ? null : new Pair<>(match.getFirst(), match.getSecond().length());
        });
    }

    public static List<String> X(CharSequence input, char[] delimiters) {
        return split(input, (Function2<CharSequence, Integer, Pair<Integer, Integer>>) (text, index) -> {
            int at = StringsKt.indexOfAny(text, delimiters, index, false);
            return at < 0 ? null : new Pair<>(at, 1);
        });
    }

    private static List<String> split(CharSequence input, Function2 finder) {
        ArrayList<String> parts = new ArrayList<>(10);
        for (Iterator ranges = new i_2(input, finder, 2).iterator(); ranges.hasNext(); ) {
            parts.add(StringsKt.substring(input, (IntRange) ranges.next()));
        }
        return parts;
    }
}
