// Stand-in for the shrunk build's merged sequence class: kind 0 sortedWith, kind 1 map (both hand on to kotlin-stdlib), kind 2 split ranges through the in-tree app.text.DelimitedRangesIterator.
package d0;

import app.text.DelimitedRangesIterator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Comparator;
import java.util.Iterator;

public final class i_2 implements Sequence {
    public final int a;
    public final Object b;
    public final Object c;

    public i_2(Object source, Object function, int kind) {
        this.a = kind;
        this.b = source;
        this.c = function;
    }

    @Override
    public final Iterator iterator() {
        switch (this.a) {
            case 0:
                return SequencesKt.sortedWith((Sequence) this.b, (Comparator) this.c).iterator();
            case 1:
                return SequencesKt.map((Sequence) this.b, (Function1) this.c).iterator();
            default:
                return new DelimitedRangesIterator(this);
        }
    }
}
