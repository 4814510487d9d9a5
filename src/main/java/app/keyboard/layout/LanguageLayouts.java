/*
 * Builds the letter page of a keyboard for a language and input method. forLanguage picks a
 * builder by method: phonetic pages take a standard layout and tag each Latin key with a script
 * letter from scriptLetters, script methods read one of the string tables through table, and
 * DIRECT has tables only for Greek, Arabic, Hebrew and Dhivehi. table turns a table into three
 * letter rows, puts shift and backspace around the third row and appends a default bottom row. A
 * digit row can be prepended on top of any result.
 */
package app.keyboard.layout;

import app.keyboard.ui.InputMethod;
import app.keyboard.ui.Language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The letters page of each language and input method. A table holds three rows of keys split on
 * spaces (with three rows of Latin hints for the other scripts), then each row's shift letters
 * ("_" for none, "," between several), which become the key's alternates; on the typewriter and
 * 2-set tables the shift letter is also the key's hint.
 */
public final class LanguageLayouts {
    public static final String[] WIJESEKARA = {
            "ු අ ැ ර එ හ ම ස ද ච ඤ",
            "් ි ා ෙ ට ය ව න ක ත",
            "\u200D ං ජ ඩ ඉ බ ප ල ග",
            "ූ උ ෑ ඍ ඔ ශ ඹ ෂ ධ ඡ ඥ",
            "ෟ ී ෘ ෆ ඨ ්\u200Dය ළු ණ ඛ ථ",
            "_ ඃ ඣ ඪ ඊ භ ඵ ළ ඝ"};

    public static final String[] TAMIL99 = {
            "ஆ ஈ ஊ ஐ ஏ ள ற ன ட ண ச ஞ",
            "அ இ உ ் எ க ப ம த ந ய",
            "ஔ ஓ ஒ வ ங ல ர ழ",
            "ஸ ஷ ஜ ஹ ஸ்ரீ க்ஷ",
            "_ _ _ ஃ",
            null};

    public static final String[] BAMINI = {
            "ங ற ந ச வ ல ர ை ழ ி ஜ ஸ",
            "ய ள ன க ப ா த ம ட ்",
            "ண ஒ உ எ டி ெ அ இ ஃ",
            "ஞ று நு சு வு லு ரு ஐ ழு ீ ஷ ஹ",
            "யு ளு னு கு பு ர் து மு டு",
            "ணு ஓ ஊ ஏ டீ ே ஆ ஈ"};

    public static final String[] KOREAN = {
            "ㅂ ㅈ ㄷ ㄱ ㅅ ㅛ ㅕ ㅑ ㅐ ㅔ",
            "ㅁ ㄴ ㅇ ㄹ ㅎ ㅗ ㅓ ㅏ ㅣ",
            "ㅋ ㅌ ㅊ ㅍ ㅠ ㅜ ㅡ",
            "ㅃ ㅉ ㄸ ㄲ ㅆ _ _ _ ㅒ ㅖ",
            null,
            null};

    public static final String[] GREEK = {
            "ς ε ρ τ υ θ ι ο π",
            "α σ δ φ γ η ξ κ λ",
            "ζ χ ψ ω β ν μ",
            null,
            null,
            null};

    public static final String[] ARABIC = {
            "ض ص ث ق ف غ ع ه خ ح ج د",
            "ش س ي ب ل ا ت ن م ك ط",
            "ئ ء ؤ ر ى ة و ز ظ ذ",
            "ḍ ṣ ṯ q f ġ ʿ h ḫ ḥ ǧ d",
            "š s y b l ā t n m k ṭ",
            "ʾ ʾ ʾ r ā ẗ w z ẓ ḏ",
            null,
            "_ _ _ _ لا أ,إ,آ",
            null};

    public static final String[] HEBREW = {
            "ק ר א ט ו ן ם פ",
            "ש ד ג כ ע י ח ל ך ף",
            "ז ס ב ה נ מ צ ת ץ",
            "q r ʾ t v n m p",
            "sh d g k ʿ y ch l kh f",
            "z s b h n m ts t ts",
            null,
            null,
            null};

    public static final String[] THAANA = {
            "ް އ ެ ރ ތ ޔ ު ި ޮ ޕ",
            "ަ ސ ދ ފ ގ ހ ޖ ކ ލ",
            "ޒ × ޗ ވ ބ ނ މ",
            "q w e r t y u i o p",
            "a s d f g h j k l",
            "z x c v b n m",
            "ޤ ޢ ޭ ޜ ޓ ޠ ޫ ީ ޯ",
            "ާ ށ ޑ ﷲ ޣ ޙ ޛ ޚ ޅ",
            "ޡ ޘ ޝ ޥ ޞ ޏ ޟ"};

    /** The letters page; upper gives the shifted page, in capitals, where the letters have them. */
    public static KeyboardLayout forLanguage(Language language, InputMethod method, boolean numberRow, boolean upper) {
        KeyboardLayout layout;
        switch (method) {
            case PHONETIC:
                // Tamil letters are used only for TA; any other language under PHONETIC gets the
                // Sinhala map.
                Map<String, List<String>> letters = scriptLetters(language == Language.TA);
                layout = LayoutFactory.createLayout(upper, true, null, letters, 0).mapCharKeys(key -> {
                    List<String> mapped = letters.get(((Key) key).label.toLowerCase(Locale.ROOT));
                    // Keys are looked up by lower-cased label. With upper set the last entry is
                    // used, otherwise the first, so for a list [x, y] the shifted page shows y; a
                    // one-entry list gives the same letter on both pages. Unmapped keys are kept
                    // as they are.
                    return mapped == null ? key : Key.copyKey((Key) key, null, null, null, mapped.get(upper ? mapped.size() - 1 : 0), 19);
                });
                break;
            case LATIN:
                layout = LayoutFactory.createLayout(upper, true, null, null, 8);
                break;
            case WIJESEKARA:
                layout = table(WIJESEKARA, false);
                break;
            case TAMIL99:
                layout = table(TAMIL99, false);
                break;
            case BAMINI:
                layout = table(BAMINI, false);
                break;
            case HANGUL:
                layout = table(KOREAN, false);
                break;
            case DIRECT:
                String[] t = language == Language.EL ? GREEK : language == Language.AR ? ARABIC
                        : language == Language.HE ? HEBREW : language == Language.DV ? THAANA : null;
                // Any other language under DIRECT falls back to the plain layout; upper reaches
                // table only for these direct scripts.
                layout = t == null ? LayoutFactory.createLayout(upper, false, null, null, 0) : table(t, upper);
                break;
            default:
                layout = LayoutFactory.createLayout(upper, false, null, null, 0);
        }
        if (numberRow) {
            // The rows are copied into a new list so the digit row can go in at index 0 without
            // touching the built layout's own list.
            ArrayList<KeyRow> rows = new ArrayList<>(layout.rows);
            rows.add(0, new KeyRow(KeyboardLayouts.splitToKeys("1 2 3 4 5 6 7 8 9 0", null, null, 6)));
            layout = new KeyboardLayout(rows);
        }
        return layout;
    }

    /** Latin key -> its Sinhala or Tamil letter (the key's hint), then the letter of its upper case. */
    public static Map<String, List<String>> scriptLetters(boolean tamil) {
        Map<Character, String> lower = (Map<Character, String>) (tamil ? ScriptMaps.tamilMap : ScriptMaps.sinhalaMap);
        Map<Character, String> upper = (Map<Character, String>) (tamil ? ScriptMaps.tamilUpperMap : ScriptMaps.sinhalaUpperMap);
        HashMap<String, List<String>> letters = new HashMap<>();
        for (Map.Entry<Character, String> entry : lower.entrySet()) {
            // The upper letter is looked up under the upper-cased key, so 'k' pairs with the upper
            // map's 'K'; with none, the list holds only the lower letter.
            String up = upper.get(Character.toUpperCase(entry.getKey()));
            letters.put(entry.getKey().toString(), up == null ? Arrays.asList(entry.getValue()) : Arrays.asList(entry.getValue(), up));
        }
        return letters;
    }

    public static KeyboardLayout table(String[] t, boolean upper) {
        ArrayList<KeyRow> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The shift rows are the last three entries: indices 3 to 5 in six-entry tables, and 6
            // to 8 in the nine-entry Arabic, Hebrew and Thaana tables, whose entries 3 to 5 are
            // Latin hint rows.
            String shift = t[t.length - 3 + i];
            // Greek keys come from transliterate, which alone gets upper; nine-entry tables go to
            // buildTokens with the whole table, the hint rows and the row index; the rest are
            // split on spaces.
            List<Key> keys = t == GREEK ? GreekTransliterator.transliterate(t[i], upper)
                    : t.length == 9 ? GreekTransliterator.buildTokens(Arrays.asList(t), Arrays.asList(t).subList(3, 6), i)
                    : KeyboardLayouts.splitToKeys(t[i], shift, null, 4);
            // A null shift row, as in TAMIL99's last entry, gives no alternates.
            String[] alternates = shift == null ? new String[0] : shift.split(" ");
            ArrayList<Key> row = new ArrayList<>();
            if (i == 2) {
                row.add(KeyboardLayouts.shiftKey);
            }
            for (int k = 0; k < keys.size(); k++) {
                Key key = keys.get(k);
                // Alternates line up with keys by position; "_" leaves a key alone, and extra
                // entries on either side are ignored. For Arabic's second row the fifth key gets
                // one alternate and the sixth gets three, split on commas.
                if (k < alternates.length && !alternates[k].equals("_")) {
                    key = Key.copyKey(key, null, null, Arrays.asList(alternates[k].split(",")), null, 35);
                }
                row.add(key);
            }
            if (i == 2) {
                row.add(KeyboardLayouts.backspaceKey);
            }
            rows.add(new KeyRow(row));
        }
        rows.add(KeyboardLayouts.createDefaultBottomRow(null, 7));
        return new KeyboardLayout(rows);
    }
}
