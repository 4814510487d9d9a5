/*
 * An ordered list of key rows, plus mapCharKeys, which returns a transformed copy of the layout.
 */
package app.keyboard.layout;

import kotlin.collections.CollectionsKt;

import app.listeners.UnaryFunction;

import java.util.ArrayList;
import java.util.List;

public final class KeyboardLayout {
    public final List<KeyRow> rows;

    public KeyboardLayout(List<KeyRow> rows) {
        this.rows = rows;
    }

    /**
     * Builds new row and key lists in the same order and passes only CHAR keys through the
     * function. Every other key instance is reused, and the receiver is left unchanged. The result
     * of invoke is cast to Key, so the function must return one.
     */
    public final KeyboardLayout mapCharKeys(final UnaryFunction unaryFunction) {
        Iterable<KeyRow> iterable = this.rows;
        ArrayList<KeyRow> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (KeyRow keyRow : iterable) {
            List<Key> keys = keyRow.keys;
            ArrayList<Key> newKeys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(keys, 10));
            for (Key key : keys) {
                if (key.code == KeyCode.CHAR) {
                    key = (Key) unaryFunction.invoke(key);
                }
                newKeys.add(key);
            }
            rows.add(new KeyRow(newKeys));
        }
        return new KeyboardLayout(rows);
    }
}
