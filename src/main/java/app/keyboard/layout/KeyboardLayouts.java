/*
 * Shared key constants and helpers for building keyboard rows. splitToKeys turns a
 * whitespace-separated string into CHAR keys, with hints matched by position and alternates looked
 * up by label. createKey builds a single CHAR key. createBottomRow assembles the fixed bottom row
 * from the constants plus a comma key and a period key, and createDefaultBottomRow supplies
 * default period alternates.
 */
package app.keyboard.layout;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class KeyboardLayouts {
    /**
     * Mask 242 sets bits 2, 16 and 32: the text becomes the label, the alternates are empty and
     * the hint is null, while the given code and width stay. Of these constants only the backspace
     * key gets repeatable.
     */
    public static final Key backspaceKey = new Key("⌫", null, KeyCode.BACKSPACE, 1.5f, null, null, 242);
    public static final Key enterKey = new Key("⏎", null, KeyCode.ENTER, 1.5f, null, null, 242);
    public static final Key alphaKey = new Key("ABC", null, KeyCode.ALPHA, 1.3f, null, null, 242);
    public static final Key symbolsKey = new Key("?123", null, KeyCode.SYMBOLS, 1.3f, null, null, 242);
    public static final Key symbols2Key = new Key("=\\<", null, KeyCode.SYMBOLS_2, 1.5f, null, null, 242);
    public static final Key languageKey = new Key("🌐", null, KeyCode.LANGUAGE, 0.9f, null, null, 242);
    public static final Key emojiKey = new Key("😊", null, KeyCode.EMOJI, 0.9f, null, null, 242);
    /**
     * Mask 240 leaves bit 2 clear, so the explicit " " text is kept; the SPACE code makes the key
     * non-functional.
     */
    public static final Key spaceKey = new Key(" ", " ", KeyCode.SPACE, 3.8f, null, null, 240);
    public static final Key shiftKey = new Key("⇧", null, KeyCode.SHIFT, 1.5f, null, null, 242);

    public static KeyRow createDefaultBottomRow(List<String> punctuation, int mask) {
        // Only bit 4 is read; when it is set, the period alternates become ?, ! and '. The comma
        // label is always ",".
        if ((mask & 4) != 0) {
            punctuation = CollectionsKt.listOf("?", "!", "'");
        }
        return createBottomRow(",", punctuation);
    }

    // Set bits of mask replace the matching arguments with their defaults.
    public static Key createKey(String label, List<String> alternates, String hint, int mask) {
        // Without bit 2 the text is empty rather than the label. Among bits 2 to 32, Key mask 196
        // sets only bit 4, so the key is CHAR, non-functional and 1.0f wide, with the text,
        // alternates and hint given here.
        String text = (mask & 2) != 0 ? label : "";
        List<String> altKeys = (mask & 4) != 0 ? CollectionsKt.emptyList() : alternates;
        String keyHint = (mask & 8) != 0 ? null : hint;

        return new Key(label, text, null, 1.0f, altKeys, keyHint, 196);
    }

    // Splits the characters into keys, taking hints from the matching position and
    // alternates from the map; a "_" hint means no hint.
    public static ArrayList<Key> splitToKeys(String chars, String hints, Map alternatesMap, int mask) {
        String hintChars;
        // Bit 2 drops the hints and bit 4 swaps the alternates map for an empty one.
        if ((mask & 2) != 0) {
            hintChars = null;
        } else {
            hintChars = hints;
        }
        Map alternates = (mask & 4) != 0 ? MapsKt.emptyMap() : alternatesMap;
        // Labels come from splitting the trimmed input on runs of whitespace. Input with no
        // whitespace, including empty input, yields a single label.
        String trimmed = StringsKt.trim(chars).toString();
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(trimmed);
        boolean find = matcher.find();
        int index = 0;
        Iterable labels;
        if (!find) {
            labels = CollectionsKt.listOf(trimmed.toString());
        } else {
            ArrayList<String> parts = new ArrayList<>(10);
            int start = 0;
            do {
                parts.add(trimmed.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(trimmed.subSequence(start, trimmed.length()).toString());
            labels = parts;
        }
        List hintList;
        if (hintChars != null) {
            String trimmedHints = StringsKt.trim(hintChars).toString();
            if (trimmedHints != null) {
                Pattern hintPattern = Pattern.compile("\\s+");
                Matcher hintMatcher = hintPattern.matcher(trimmedHints);
                if (!hintMatcher.find()) {
                    hintList = CollectionsKt.listOf(trimmedHints.toString());
                } else {
                    ArrayList<String> hintParts = new ArrayList<>(10);
                    int start = 0;
                    do {
                        hintParts.add(trimmedHints.subSequence(start, hintMatcher.start()).toString());
                        start = hintMatcher.end();
                    } while (hintMatcher.find());
                    hintParts.add(trimmedHints.subSequence(start, trimmedHints.length()).toString());
                    hintList = hintParts;
                }
            } else {
                hintList = null;
            }
        } else {
            hintList = null;
        }
        ArrayList<Key> keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(labels, 10));
        for (Object obj : labels) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String label = (String) obj;
            String hint;
            // With chars "q w e" and hints "1 2", the third key has no hint.
            if (hintList == null || (hint = (String) CollectionsKt.getOrNull(hintList, index)) == null || hint.equals("_")) {
                hint = null;
            }
            // A label absent from the map gets an empty alternates list.
            List keyAlternates = (List) alternates.get(label);
            if (keyAlternates == null) {
                keyAlternates = CollectionsKt.emptyList();
            }
            // Mask 204 sets bits 4 and 8, so the code becomes CHAR and the passed 0.0f becomes
            // width 1.0f. The text, alternates and hint are the ones given.
            keys.add(new Key(label, label, null, 0.0f, keyAlternates, hint, 204));
            index = next;
        }
        return keys;
    }

    public static KeyRow createBottomRow(String commaLabel, List<String> periodAlts) {
        // Mask 230 sets bits 2, 4 and 32: the comma and period keys type their label, are CHAR and
        // have no hint, and they keep width 0.8 and the given alternates.
        Key commaKey = new Key(commaLabel, null, null, 0.8f, CollectionsKt.listOf(";", ":", "-"), null, 230);
        Key punctuationKey = new Key(".", null, null, 0.8f, periodAlts, null, 230);
        // Row order: symbols, emoji, language, comma, space, period, enter.
        List rowKeys = CollectionsKt.listOf(symbolsKey, emojiKey, languageKey, commaKey, spaceKey, punctuationKey, enterKey);
        return new KeyRow(rowKeys);
    }
}
