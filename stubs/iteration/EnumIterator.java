// Stand-in for kotlin-stdlib's ArrayIterator under a second shrunk name; the same iterator as S.a_2.
package iteration;

import enums.EnumEntries;

public final class EnumIterator extends S.a_2 {
    public EnumIterator(EnumEntries entries) {
        super(entries);
    }
}
