// Stand-in for kotlin-stdlib's ArrayIterator under the shrunk name the code uses; walks the in-tree EnumEntries' array through kotlin-stdlib.
package iteration;

import enums.EnumEntries;
import kotlin.jvm.internal.ArrayIteratorKt;

import java.util.Iterator;

public final class EnumIterator implements Iterator {
    public final Iterator iterator;

    public EnumIterator(EnumEntries entries) {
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
