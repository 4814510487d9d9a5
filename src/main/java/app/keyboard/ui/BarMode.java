/*
 * Lists which single content the suggestion bar shows at a time.
 */
package app.keyboard.ui;

public enum BarMode {
    CANDIDATES,
    TICKER,
    HINT;

    private BarMode() {
    }
}
