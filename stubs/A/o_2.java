// Stand-in for kotlin-stdlib's lineSequence under the shrunk name the code uses; hands on to the in-tree LineIterator.
package A;

import collections.Source;
import kotlin.sequences.Sequence;
import lines.LineIterator;

import java.io.BufferedReader;

public final class o_2 {
    public static Sequence<String> p(BufferedReader reader) {
        return () -> new LineIterator(new Source(reader));
    }
}
