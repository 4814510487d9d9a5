/*
 * Three toggle states, off, on and locked, as plain enum constants.
 */
package app.keyboard.ui;

public enum ToggleState {
    OFF,
    ON,
    LOCKED
}
