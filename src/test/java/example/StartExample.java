/*
 * Runs the app once under Robolectric as a demonstration rather than a check, printing results
 * instead of asserting them. It seeds the shared preferences, builds the settings activity and
 * prints its status line. It then binds the keyboard service to a fresh editor and taps a key
 * sequence. Finally it prints the language chip, the suggestion strip and the editor text. The
 * system properties language, feed and keys override the defaults, and the default feed points at
 * a closed local port so no headlines are fetched.
 */
package example;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.keyboard.ui.BarMode;
import tv.gallanix.keyboard.R;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;
import tv.gallanix.keyboard.ime.Harness;
import tv.gallanix.keyboard.settings.SettingsActivity;

/**
 * The README's start command (not one of the tests): the settings screen's status line, then the
 * keyboard in an editor, the keys of -Dkeys tapped in the language of -Dlanguage.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the onboarding flag, language and feed are stored
        // before the activity and the service are created and read them.
        context.getSharedPreferences("gallanix_keyboard", 0).edit()
                .putBoolean("onboarded", true)
                .putString("current_language", System.getProperty("language", "si"))
                .putString("news_feed_url", System.getProperty("feed", "http://127.0.0.1:9/none"))
                .commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        System.out.println("settings: " + ((TextView) settings.findViewById(R.id.setup_status)).getText());

        EditText edit = Harness.editor();
        GallanixInputMethodService svc = Harness.start(edit);
        Harness.type(svc, System.getProperty("keys", "k a m a space"));
        System.out.println("chip: " + svc.bar.getChip().getText());
        StringBuilder candidates = new StringBuilder();
        LinearLayout row = svc.bar.candidateRow;
        // The mode is tested on every pass, so the row is read only while the bar shows
        // candidates; in any other mode the strip line prints the mode alone.
        for (int i = 0; svc.bar.getMode() == BarMode.CANDIDATES && i < row.getChildCount(); i++) {
            candidates.append(i == 0 ? "" : " | ").append(((TextView) row.getChildAt(i)).getText());
        }
        System.out.println("strip: " + svc.bar.getMode() + (candidates.length() > 0 ? ": " + candidates : ""));
        System.out.println("text: " + edit.getText());
    }
}
