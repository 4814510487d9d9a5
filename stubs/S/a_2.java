// Stand-in for kotlin-stdlib's ArrayIterator under the shrunk name the code uses; walks the in-tree EnumEntries' array through kotlin-stdlib.
package S;

import enums.EnumEntries;
import kotlin.jvm.internal.ArrayIteratorKt;

import java.util.Iterator;

public class a_2 implements Iterator {
    public final Iterator iterator;

    public a_2(EnumEntries entries) {
        this.iterator = ArrayIteratorKt.iterator(entries.entries);
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return this.iterator.next();
    }
}
