/*
 * Saves one boolean switch to the shared preferences, choosing the key by its index in a fixed
 * table.
 */
package listeners;

import app.listeners.UnaryFunction;
import kotlin.Unit;
import tv.gallanix.keyboard.settings.SettingsActivity;

/**
 * Writes one switch's preference; the number picks the key the switch is read from.
 */
public final class SettingsToggleFunction implements UnaryFunction {
    /**
     * The index order is the contract with whoever creates these functions: 0 is "key_preview" and
     * 10 is "sound". Any number outside 0 to 10 makes invoke throw.
     */
    private static final String[] KEYS = {"key_preview", "auto_capitalise", "number_row",
            "double_space_period", "auto_anusvara", "news_enabled", "word_suggestions",
            "next_word_prediction", "learn_words", "vibrate", "sound"};

    public final SettingsActivity activity;
    public final int number;

    public SettingsToggleFunction(SettingsActivity activity, int number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final Object invoke(Object value) {
        // value must be a Boolean. apply() writes in the background, so a read made through the
        // same preferences object still sees the new value at once.
        activity.prefs.prefs.edit().putBoolean(KEYS[number], (Boolean) value).apply();
        return Unit.INSTANCE;
    }
}
