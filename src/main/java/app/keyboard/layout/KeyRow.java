/*
 * Groups keys into one keyboard row and works out the row's total width weight once, at
 * construction, by adding up each key's width. Equality and hashing look only at the key list.
 */
package app.keyboard.layout;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Row list: keys list, row weight aggregate = sum of key width weights.
 */
public final class KeyRow {

    /** Row width weight. */
    public final float weight;
    public final List<Key> keys;

    public KeyRow(List<Key> keys) {
        this.keys = keys;
        // Adds in double and narrows once at the end, so three keys of width 1.5 give weight 4.5;
        // an empty list gives 0.
        double accumulator = 0.0;
        for (Key key : keys) accumulator += (double) key.width;
        this.weight = (float) accumulator;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KeyRow)) return false;
        KeyRow other = (KeyRow) o;
        return Intrinsics.areEqual(keys, other.keys);
    }

    @Override
    public final int hashCode() {
        return keys.hashCode();
    }

    @Override
    public final String toString() {
        return "Row(keys=" + keys + ")";
    }
}
