package app.keyboard.ui;

/**
 * How keys become text. The id is what LanguagePreferences stores for Sinhala and Tamil; the
 * settings radios read the Tamil choice by ordinal (TAMIL99 2, BAMINI 3).
 */
public enum InputMethod {
    PHONETIC("phonetic"),
    WIJESEKARA("wijesekara"),
    TAMIL99("tamil99"),
    BAMINI("bamini"),
    ENGLISH("english"),
    HANGUL("hangul"),
    ROMAJI("romaji"),
    PINYIN("pinyin"),
    DIRECT("direct"),
    LATIN("latin");

    public final String id;

    InputMethod(String id) {
        this.id = id;
    }
}
