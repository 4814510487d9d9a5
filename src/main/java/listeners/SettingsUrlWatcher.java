/*
 * Saves the news feed URL text field to the preferences on every edit.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import tv.gallanix.keyboard.settings.SettingsActivity;

/** Writes the news feed URL field to "news_feed_url" as it is edited. */
public final class SettingsUrlWatcher implements TextWatcher {
    public final SettingsActivity activity;

    public SettingsUrlWatcher(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * The first two callbacks are required by TextWatcher and do nothing here. Only the finished
     * text is saved.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Surrounding spaces are trimmed before saving, so a field that holds only spaces is
        // stored as "".
        activity.prefs.prefs.edit().putString("news_feed_url", s.toString().trim()).apply();
    }
}
