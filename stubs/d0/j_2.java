// Stand-in for kotlin-stdlib's TakeSequence under the shrunk name the code uses (the count was folded in by the shrinker; 5 here); hands on to kotlin-stdlib.
package d0;

import kotlin.sequences.Sequence;
import kotlin.sequences.TakeSequence;

import java.util.Iterator;

public final class j_2 implements Sequence {
    public final TakeSequence sequence;

    public j_2(Sequence source) {
        this.sequence = new TakeSequence(source, 5);
    }

    @Override
    public final Iterator iterator() {
        return this.sequence.iterator();
    }
}
