// Stand-in for kotlin-stdlib's AbstractList under the shrunk name the code uses (base of the in-tree enums.EnumEntries); extends kotlin-stdlib's.
package collections;

public abstract class AbstractList extends kotlin.collections.AbstractList {
    public AbstractList(int unused) {
    }

    @Override
    public abstract int getSize();
}
