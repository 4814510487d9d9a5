/*
 * Builds the letter layout and two symbol layouts. createLayout splits three QWERTY rows into CHAR
 * keys and attaches alternates from a map, by default accented letters. It puts an index-picked
 * entry first in each top-row key's alternates, frames the third row with shift and backspace, and
 * adds the default bottom row. It can then pass the CHAR keys through a transform and then a key
 * mapping. createSymbolLayout returns one of two fixed symbol pages built with createKey, using
 * the same framing.
 */
package app.keyboard.layout;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.functions.IntTransform;

import app.functions.MapTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LayoutFactory {
    /**
     * Maps a base letter to its accented variants; letters without an entry get no alternates.
     */
    public static final Object defaultAlternates;

    static {
        defaultAlternates = MapsKt.mapOf(new Pair[]{
                new Pair("a", CollectionsKt.listOf("à", "á", "â", "ä", "æ", "ã")),
                new Pair("e", CollectionsKt.listOf("è", "é", "ê", "ë")),
                new Pair("i", CollectionsKt.listOf("ì", "í", "î", "ï")),
                new Pair("o", CollectionsKt.listOf("ò", "ó", "ô", "ö", "õ")),
                new Pair("u", CollectionsKt.listOf("ù", "ú", "û", "ü")),
                new Pair("c", CollectionsKt.listOf("ç")),
                new Pair("n", CollectionsKt.listOf("ñ")),
                new Pair("s", CollectionsKt.listOf("ß", "ś"))
        });
    }

    // Set bits of mask replace the matching arguments with their defaults.
    public static KeyboardLayout createLayout(boolean transformChars, boolean withAlternates, Map<String, List<String>> keyMapping, Map<String, List<String>> alternatesMap, int mask) {
        // Bit 2 forces alternates on, bit 4 drops keyMapping and bit 8 selects defaultAlternates;
        // transformChars has no default bit.
        boolean useAlternates = (mask & 2) != 0 ? true : withAlternates;
        if ((mask & 4) != 0) {
            keyMapping = null;
        }
        Object alternatesSource;
        if ((mask & 8) != 0) {
            alternatesSource = defaultAlternates;
        } else {
            alternatesSource = alternatesMap;
        }
        Key shiftKey = KeyboardLayouts.shiftKey;
        // The top row gets digit hints only when there is no key mapping. Mask 4 swaps the null
        // map for an empty one, so the split keys start with no alternates.
        List<Key> keys = KeyboardLayouts.splitToKeys("q w e r t y u i o p", keyMapping == null ? "1 2 3 4 5 6 7 8 9 0" : null, null, 4);
        ArrayList<Key> newKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(keys, 10));
        List<String> emptyAlternates = CollectionsKt.emptyList();
        int index = 0;
        for (Object obj : (Iterable) keys) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Key key = (Key) obj;
            // The list indexed here needs at least ten entries, one for each top-row letter.
            List<String> singletonList = CollectionsKt.listOf(e0.c_2.W("1 2 3 4 5 6 7 8 9 0", new String[]{" "}).get(index));
            List<String> alternates;
            if (useAlternates) {
                // A label missing from the source map gets the shared empty list.
                alternates = (List) ((Map) alternatesSource).get(key.label);
                if (alternates == null) {
                    alternates = emptyAlternates;
                }
            } else {
                alternates = emptyAlternates;
            }
            // The index-picked entry comes first, then the letter's alternates. With
            // defaultAlternates, for example, the "e" key gets that entry followed by è, é, ê and
            // ë.
            List<String> plus = CollectionsKt.plus(singletonList, alternates);
            // Mask 239 keeps the label, text and hint of the split key and replaces only its
            // alternates.
            newKeys.add(Key.copyKey(key, null, null, plus, null, 239));
            index = nextIndex;
        }
        // Mask 6 clears hints and alternates, so these rows have no hints and take alternates only
        // from the source map.
        List<Key> keys2 = KeyboardLayouts.splitToKeys("a s d f g h j k l", null, null, 6);
        ArrayList<Key> arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(keys2, 10));
        for (Key key2 : keys2) {
            List<String> plus2;
            if (useAlternates) {
                plus2 = (List) ((Map) alternatesSource).get(key2.label);
                if (plus2 == null) {
                    plus2 = emptyAlternates;
                }
            } else {
                plus2 = emptyAlternates;
            }
            arrayList2.add(Key.copyKey(key2, null, null, plus2, null, 239));
        }
        List<Key> keys3 = KeyboardLayouts.splitToKeys("z x c v b n m", null, null, 6);
        ArrayList<Key> arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(keys3, 10));
        for (Key key3 : keys3) {
            List<String> plus3;
            if (useAlternates) {
                plus3 = (List) ((Map) alternatesSource).get(key3.label);
                if (plus3 == null) {
                    plus3 = emptyAlternates;
                }
            } else {
                plus3 = emptyAlternates;
            }
            arrayList3.add(Key.copyKey(key3, null, null, plus3, null, 239));
        }
        // Row three is shift, z to m, then backspace. createDefaultBottomRow gets mask 7, which
        // has bit 4 set, so the period alternates are ?, ! and '.
        KeyboardLayout layout = new KeyboardLayout(CollectionsKt.listOf(new KeyRow[]{
            new KeyRow(newKeys),
            new KeyRow(arrayList2),
            new KeyRow(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.listOf(KeyboardLayouts.shiftKey), arrayList3), CollectionsKt.listOf(KeyboardLayouts.backspaceKey))),
            KeyboardLayouts.createDefaultBottomRow(null, 7)
        }));
        if (transformChars) {
            // The transform runs before any key mapping and touches only CHAR keys. These include
            // the bottom row's comma and period keys.
            layout = layout.mapCharKeys(new IntTransform(3));
        }
        // With a mapping, every CHAR key, including any just transformed, goes through it; without
        // one the layout is returned as is.
        return keyMapping == null ? layout : layout.mapCharKeys(new MapTransform(6, keyMapping));
    }

    /**
     * true selects the second symbol page; otherwise the page with digits and common symbols is
     * built. All three createKey masks make the text equal the label. Mask 18 keeps the given
     * alternates and hint, mask 26 keeps the alternates but drops the hint, and mask 30 drops
     * both.
     */
    public static KeyboardLayout createSymbolLayout(boolean z) {
        KeyRow default_bottom_row;
        KeyRow default_bottom_row2;
        if (z) {
            Key shiftKey = KeyboardLayouts.shiftKey;
            List<Key> first_row_keys = CollectionsKt.listOf(new Key[]{KeyboardLayouts.createKey("~", CollectionsKt.listOf("≈"), null, 26), KeyboardLayouts.createKey("`", CollectionsKt.listOf("´"), null, 26), KeyboardLayouts.createKey("|", null, null, 30), KeyboardLayouts.createKey("•", CollectionsKt.listOf("◦"), null, 26), KeyboardLayouts.createKey("√", CollectionsKt.listOf("∛"), null, 26), KeyboardLayouts.createKey("π", null, null, 30), KeyboardLayouts.createKey("÷", null, null, 30), KeyboardLayouts.createKey("×", null, null, 30), KeyboardLayouts.createKey("¶", null, null, 30), KeyboardLayouts.createKey("∆", null, null, 30), KeyboardLayouts.createKey("∞", null, null, 30)});
            List<Key> second_row_keys = CollectionsKt.listOf(new Key[]{KeyboardLayouts.createKey("£", CollectionsKt.listOf("₹"), null, 26), KeyboardLayouts.createKey("€", null, null, 30), KeyboardLayouts.createKey("¥", CollectionsKt.listOf("₩"), null, 26), KeyboardLayouts.createKey("^", null, null, 30), KeyboardLayouts.createKey("°", null, null, 30), KeyboardLayouts.createKey("¢", null, null, 30), KeyboardLayouts.createKey("=", null, null, 30), KeyboardLayouts.createKey("{", null, null, 30), KeyboardLayouts.createKey("}", null, null, 30), KeyboardLayouts.createKey("\\", null, null, 30)});
            List<Key> third_row_keys = CollectionsKt.listOf(new Key[]{KeyboardLayouts.createKey("©", null, null, 30), KeyboardLayouts.createKey("®", null, null, 30), KeyboardLayouts.createKey("™", null, null, 30), KeyboardLayouts.createKey("✓", null, null, 30), KeyboardLayouts.createKey("[", null, null, 30), KeyboardLayouts.createKey("]", null, null, 30), KeyboardLayouts.createKey("«", null, null, 30), KeyboardLayouts.createKey("»", null, null, 30)});
            // Mask 3 leaves bit 4 clear, so the given …, · and • become the period alternates.
            default_bottom_row2 = KeyboardLayouts.createDefaultBottomRow(CollectionsKt.listOf(new String[]{"…", "·", "•"}), 3);
            return new KeyboardLayout(CollectionsKt.listOf(new KeyRow[]{new KeyRow(first_row_keys), new KeyRow(second_row_keys), new KeyRow(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.listOf(shiftKey), third_row_keys), CollectionsKt.listOf(KeyboardLayouts.backspaceKey))), default_bottom_row2}));
        }
        Key shiftKey2 = KeyboardLayouts.shiftKey;
        // On this page each key's hint repeats its first alternate.
        List<Key> row1 = CollectionsKt.listOf(new Key[]{KeyboardLayouts.createKey("1", CollectionsKt.listOf(new String[]{"¹", "½"}), "¹", 18), KeyboardLayouts.createKey("2", CollectionsKt.listOf(new String[]{"²", "⅔", "⅖"}), "²", 18), KeyboardLayouts.createKey("3", CollectionsKt.listOf("³"), "³", 18), KeyboardLayouts.createKey("4", CollectionsKt.listOf(new String[]{"⁴", "¼", "¾"}), "⁴", 18), KeyboardLayouts.createKey("5", CollectionsKt.listOf(new String[]{"⁵", "⅕", "⅗", "⅘", "⅝"}), "⁵", 18), KeyboardLayouts.createKey("6", CollectionsKt.listOf(new String[]{"⁶", "⅙"}), "⁶", 18), KeyboardLayouts.createKey("7", CollectionsKt.listOf("⁷"), "⁷", 18), KeyboardLayouts.createKey("8", CollectionsKt.listOf("⁸"), "⁸", 18), KeyboardLayouts.createKey("9", CollectionsKt.listOf(new String[]{"⁹", "⅑"}), "⁹", 18), KeyboardLayouts.createKey("0", CollectionsKt.listOf("⁰"), "⁰", 18), KeyboardLayouts.createKey("_", CollectionsKt.listOf("‾"), "‾", 18)});
        List<Key> row2 = CollectionsKt.listOf(new Key[]{KeyboardLayouts.createKey("$", CollectionsKt.listOf(new String[]{"€", "£", "¥"}), "€", 18), KeyboardLayouts.createKey("@", CollectionsKt.listOf("©"), "©", 18), KeyboardLayouts.createKey("&", CollectionsKt.listOf(new String[]{"§", "¶"}), "§", 18), KeyboardLayouts.createKey("-", CollectionsKt.listOf(new String[]{"–", "—", "·"}), "–", 18), KeyboardLayouts.createKey("+", CollectionsKt.listOf("±"), "±", 18), KeyboardLayouts.createKey("(", CollectionsKt.listOf("["), "[", 18), KeyboardLayouts.createKey(")", CollectionsKt.listOf("]"), "]", 18), KeyboardLayouts.createKey("/", CollectionsKt.listOf("\\"), "\\", 18), KeyboardLayouts.createKey("*", CollectionsKt.listOf(new String[]{"★", "†"}), "★", 18), KeyboardLayouts.createKey("#", CollectionsKt.listOf("№"), "№", 18)});
        List<Key> row3 = CollectionsKt.listOf(new Key[]{KeyboardLayouts.createKey("\"", CollectionsKt.listOf(new String[]{"“", "”"}), "“", 18), KeyboardLayouts.createKey("'", CollectionsKt.listOf(new String[]{"‘", "’"}), "‘", 18), KeyboardLayouts.createKey("%", CollectionsKt.listOf(new String[]{"‰", "‱"}), "‰", 18), KeyboardLayouts.createKey(":", CollectionsKt.listOf(";"), ";", 18), KeyboardLayouts.createKey("!", CollectionsKt.listOf("¡"), "¡", 18), KeyboardLayouts.createKey("?", CollectionsKt.listOf("¿"), "¿", 18), KeyboardLayouts.createKey("<", CollectionsKt.listOf(new String[]{"≤", "«", "‹"}), "≤", 18), KeyboardLayouts.createKey(">", CollectionsKt.listOf(new String[]{"≥", "»"}), "≥", 18)});
        default_bottom_row = KeyboardLayouts.createDefaultBottomRow(CollectionsKt.listOf(new String[]{"…", "·", "•"}), 3);
        // Same framing as the letter layout: shift and backspace around row three, then the bottom
        // row.
        return new KeyboardLayout(CollectionsKt.listOf(new KeyRow[]{new KeyRow(row1), new KeyRow(row2), new KeyRow(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.listOf(shiftKey2), row3), CollectionsKt.listOf(KeyboardLayouts.backspaceKey))), default_bottom_row}));
    }
}
