package app.keyboard.layout;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds Greek keyboard keys from space-separated letters. Each key carries
 * the accented variants of its letter from {@code greekMap}; letters without
 * variants get an empty list.
 */
public abstract class GreekTransliterator {

    /**
     * Base Greek letter -> accented variants.
     */
    public static final Object greekMap = MapsKt.mapOf(new Pair("α", CollectionsKt.listOf("ά")), new Pair("ε", CollectionsKt.listOf("έ")), new Pair("η", CollectionsKt.listOf("ή")), new Pair("ι", CollectionsKt.listOf(new String[]{"ί", "ϊ", "ΐ"})), new Pair("ο", CollectionsKt.listOf("ό")), new Pair("υ", CollectionsKt.listOf(new String[]{"ύ", "ϋ", "ΰ"})), new Pair("ω", CollectionsKt.listOf("ώ")), new Pair("σ", CollectionsKt.listOf("ς")), new Pair("Α", CollectionsKt.listOf("Ά")), new Pair("Ε", CollectionsKt.listOf("Έ")), new Pair("Η", CollectionsKt.listOf("Ή")), new Pair("Ι", CollectionsKt.listOf(new String[]{"Ί", "Ϊ"})), new Pair("Ο", CollectionsKt.listOf("Ό")), new Pair("Υ", CollectionsKt.listOf(new String[]{"Ύ", "Ϋ"})), new Pair("Ω", CollectionsKt.listOf("Ώ")));

    /** Build keys from a space-separated letter string, optionally upper-cased, each with its accented variants. */
    public static ArrayList<Key> transliterate(String text, boolean upper) {
        List<String> tokens = e0.c_2.W(text, new String[]{" "});
        ArrayList<Key> keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tokens, 10));
        for (String token : tokens) {
            // Final sigma is special-cased to Σ. Locale.ROOT keeps upper-casing independent of the
            // device locale.
            String key = upper ? (Intrinsics.areEqual(token, "ς") ? "Σ"
                    : token.toUpperCase(Locale.ROOT)) : token;
            // Lookup uses the cased key. greekMap has no entry for Σ, so upper-case sigma gets no
            // variants.
            List<?> alts = (List<?>) ((Map<?, ?>) greekMap).get(key);
            if (alts == null) alts = CollectionsKt.emptyList();
            List<String> checked = (List<String>) ((Map<?, ?>) greekMap).get(key);
            // The hint is the first variant or null: ι gives ί, and a letter absent from greekMap
            // gives null.
            String alt = (checked == null || checked.isEmpty()) ? null : checked.get(0);
            keys.add(new Key(key, key, null, 0f, (List<String>) alts, alt, 204));
        }
        return keys;
    }

    /** Build keys from the space-separated letters at {@code index}, each hinted with the letter at the same position in {@code transliterations}. */
    public static ArrayList<Key> buildTokens(List<String> words, List<String> transliterations, int index) {
        // index must be valid in both lists. The transliteration line is split again for every
        // letter, and letter n gets hint n, so "α β" with "a v" hints α with a.
        List<String> letters = e0.c_2.W(words.get(index), new String[]{" "});
        ArrayList<Key> tokens = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(letters, 10));
        int idx = 0;
        for (String token : letters) {
            tokens.add(new Key(token, token, null, 0f, null,
                    (String) CollectionsKt.getOrNull(e0.c_2.W(transliterations.get(index), new String[]{" "}), idx), 220));
            idx++;
        }
        return tokens;
    }
}
