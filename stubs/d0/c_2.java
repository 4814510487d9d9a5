// Stand-in for kotlin-stdlib's FilteringSequence under the shrunk name the code uses; hands on to kotlin-stdlib.
package d0;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class c_2 implements Sequence {
    public final FilteringSequence sequence;

    public c_2(Sequence source, boolean sendWhen, Function1 predicate) {
        this.sequence = new FilteringSequence(source, sendWhen, predicate);
    }

    @Override
    public final Iterator iterator() {
        return this.sequence.iterator();
    }
}
