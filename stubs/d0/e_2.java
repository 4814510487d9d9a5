// Stand-in for kotlin-stdlib's Sequence.toList() under the shrunk name the code uses; hands on to kotlin-stdlib.
package d0;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.List;

public final class e_2 {
    public static List L(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
