/*
 * Exposes an enum's constants as a read-only list over the given array, finding elements by
 * ordinal instead of scanning. An element counts as present only when the array slot at its
 * ordinal holds that exact constant.
 */
package enums;

import collections.AbstractList;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EnumEntries extends AbstractList implements Serializable {
    public final Enum[] entries;

    public EnumEntries(Enum[] entries) {
        super(0);
        // The array is stored as passed, so later writes to it show through the list.
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (element instanceof Enum) {
            Enum entry = (Enum) element;
            Intrinsics.checkNotNullParameter(entry, "element");
            int ordinal = entry.ordinal();
            Enum[] enumArr = this.entries;
            // Compares by identity at the ordinal, so a constant of another enum type with the
            // same ordinal, or an ordinal past the array's end, gives false.
            if (((ordinal < 0 || ordinal >= enumArr.length) ? null : enumArr[ordinal]) == entry) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        if (index < 0 || index >= length) {
            // For index 5 on three entries the message reads index: 5, size: 3.
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        return enumArr[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (element instanceof Enum) {
            Enum entry = (Enum) element;
            Intrinsics.checkNotNullParameter(entry, "element");
            int ordinal = entry.ordinal();
            Enum[] enumArr = this.entries;
            if (((ordinal < 0 || ordinal >= enumArr.length) ? null : enumArr[ordinal]) == entry) {
                return ordinal;
            }
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        Intrinsics.checkNotNullParameter(entry, "element");
        // Delegates to indexOf, since the ordinal lookup yields at most one position.
        return indexOf(entry);
    }
}
