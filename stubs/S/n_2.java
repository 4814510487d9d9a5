// Stand-in for kotlin-stdlib's Iterable.asSequence() (the shrunk build's kind 0) under the shrunk name the code uses; hands on to kotlin-stdlib.
package S;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class n_2 implements Sequence {
    public final int a;
    public final Object b;

    public n_2(int kind, Object source) {
        this.a = kind;
        this.b = source;
    }

    @Override
    public final Iterator iterator() {
        return CollectionsKt.asSequence((Iterable) this.b).iterator();
    }
}
