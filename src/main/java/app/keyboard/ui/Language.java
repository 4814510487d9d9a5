/*
 * Lists each supported language with its storage code, native name, English name, settings group
 * and script, and builds a readable description from the English name and script.
 */
package app.keyboard.ui;

import enums.EnumEntries;

/**
 * The keyboard's languages, stored by code. Group 0 is listed first in settings, group 1 after it.
 * LanguagePreferences.getMethod picks the input method by ordinal, so the order is fixed.
 */
public enum Language {
    SI("si", "සිංහල", "Sinhala", 0, Script.SINHALA),
    TA("ta", "தமிழ்", "Tamil", 0, Script.TAMIL),
    EN("en", "English", "English", 0, Script.LATIN),
    KO("ko", "한국어", "Korean", 1, Script.HANGUL),
    JA("ja", "日本語", "Japanese", 1, Script.KANA),
    ZH("zh", "中文", "Chinese", 1, Script.HAN),
    AR("ar", "العربية", "Arabic", 1, Script.ARABIC),
    HE("he", "עברית", "Hebrew", 1, Script.HEBREW),
    FR("fr", "Français", "French", 1, Script.LATIN),
    DE("de", "Deutsch", "German", 1, Script.LATIN),
    EL("el", "Ελληνικά", "Greek", 1, Script.GREEK),
    ES("es", "Español", "Spanish", 1, Script.LATIN),
    IT("it", "Italiano", "Italian", 1, Script.LATIN),
    PT("pt", "Português", "Portuguese", 1, Script.LATIN),
    NL("nl", "Nederlands", "Dutch", 1, Script.LATIN),
    DV("dv", "ދިވެހި", "Dhivehi", 1, Script.THAANA);

    /**
     * Built from values(), so it follows declaration order.
     */
    public static final EnumEntries entries = new EnumEntries(values());

    public final String code;
    public final String name;
    public final String displayName;
    /**
     * Only values 0 and 1 are used: SI, TA and EN are 0, the rest 1.
     */
    public final int group;
    public final Script script;

    Language(String code, String name, String displayName, int group, Script script) {
        this.code = code;
        this.name = name;
        this.displayName = displayName;
        this.group = group;
        this.script = script;
    }

    /**
     * For example SI gives "Sinhala, Sinhala script" and FR gives "French, Latin script".
     */
    public final String description() {
        return displayName + ", " + scriptName() + " script";
    }

    public final String scriptName() {
        String s = script.name();
        // Capitalises the Script constant's name by keeping its first letter and lower-casing the
        // rest, so HANGUL becomes "Hangul".
        return s.charAt(0) + s.substring(1).toLowerCase();
    }
}
