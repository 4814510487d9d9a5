/*
 * Wraps a HashMap; EMPTY_STRINGS is a shared zero-length String array.
 */
package app.suggest;

import java.util.HashMap;

public final class MapHolder {
    public static final String[] EMPTY_STRINGS = new String[0];
    public final HashMap map;

    public MapHolder(HashMap map) {
        this.map = map;
    }
}
