/*
 * Listens for checked changes on settings checkboxes or switches. Kind 2 passes the new checked
 * state to a function, and every other kind makes the settings activity save its language
 * selection.
 */
package listeners;

import android.widget.CompoundButton;

import app.listeners.UnaryFunction;
import tv.gallanix.keyboard.settings.SettingsActivity;

/**
 * Kinds 0 and 1 save the language boxes; kind 2 hands the checked value to its function.
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The kind must match the constructor that was used: kind 2 needs the function constructor and
     * every other kind needs the activity constructor, or the cast in onCheckedChanged fails.
     */
    public final int kind;
    public final Object target;

    public SettingsCheckedListener(int kind, SettingsActivity activity) {
        this.kind = kind;
        this.target = activity;
    }

    public SettingsCheckedListener(int kind, UnaryFunction function) {
        this.kind = kind;
        this.target = function;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // isChecked is boxed to a Boolean when it is passed to invoke.
        if (kind == 2) {
            ((UnaryFunction) target).invoke(isChecked);
        } else {
            ((SettingsActivity) target).saveSelectedLanguages();
        }
    }
}
