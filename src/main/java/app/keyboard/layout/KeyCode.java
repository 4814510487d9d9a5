/*
 * Kinds of key; the mask-taking Key constructor treats all except CHAR and SPACE as functional.
 */
package app.keyboard.layout;

public enum KeyCode {
    CHAR,
    SHIFT,
    BACKSPACE,
    SPACE,
    ENTER,
    SYMBOLS,
    ALPHA,
    SYMBOLS_2,
    LANGUAGE,
    EMOJI,
}
