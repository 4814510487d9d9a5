/*
 * Lists ten writing scripts as plain constants carrying no further data.
 */
package app.keyboard.ui;

public enum Script {
    SINHALA,
    TAMIL,
    LATIN,
    HANGUL,
    HAN,
    KANA,
    ARABIC,
    HEBREW,
    GREEK,
    THAANA
}
