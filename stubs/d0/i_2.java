// Stand-in for the shrunk build's merged sequence class, of which the code builds kind 2: split ranges through the in-tree app.text.DelimitedRangesIterator.
package d0;

import app.text.DelimitedRangesIterator;
import kotlin.sequences.Sequence;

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
        return new DelimitedRangesIterator(this);
    }
}
