/*
 * Tests for the settings, onboarding and guide activities, and for LanguagePreferences and
 * MethodCatalog defaults, all using the shared "gallanix_keyboard" preferences. Activities are
 * built and set up through Robolectric. Results are read from views, stored preferences, the
 * latest toast and recorded activity starts. The setup status follows the Settings.Secure lists of
 * enabled and default input methods, which the first test fills in step by step. Several tests
 * discard one recorded start first, because a freshly opened settings activity starts onboarding
 * while "onboarded" is unset.
 */
package tv.gallanix.keyboard.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.keyboard.ui.InputMethod;
import app.keyboard.ui.Language;
import app.keyboard.ui.LanguagePreferences;
import methods.MethodCatalog;
import tv.gallanix.keyboard.R;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

@RunWith(RobolectricTestRunner.class)
public class SettingsAppTest {
    private Context context;
    private SharedPreferences prefs;

    /**
     * Runs before every test, so each test gets the application context and the preferences file
     * afresh.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("gallanix_keyboard", 0);
    }

    private SettingsActivity open() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before the test reads or clicks them.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private String status(SettingsActivity a) {
        return ((TextView) a.findViewById(R.id.setup_status)).getText().toString();
    }

    @Test
    public void statusFollowsTheSystemSettingsAndFirstRunOpensOnboarding() {
        SettingsActivity a = open();
        // With no secure settings written, the status says not enabled, only the enable button is
        // active, and onboarding is started.
        assertEquals(context.getString(R.string.status_not_enabled), status(a));
        assertTrue(a.findViewById(R.id.btn_enable).isEnabled());
        assertFalse(a.findViewById(R.id.btn_pick_keyboard).isEnabled());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());

        String id = new ComponentName(context, GallanixInputMethodService.class).flattenToShortString();
        // The flattened component id is listed after another entry, separated by ':'. The status
        // changes to enabled but not current, so the id is found even when it is not the first
        // entry.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, "other/.Ime:" + id);
        a = open();
        assertEquals(context.getString(R.string.status_enabled_not_current), status(a));
        assertFalse(a.findViewById(R.id.btn_enable).isEnabled());
        assertTrue(a.findViewById(R.id.btn_pick_keyboard).isEnabled());

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
        prefs.edit().putBoolean("onboarded", true).apply();
        // Drains every recorded start, so the final assertNull checks only what the next opened
        // activity does.
        while (shadowOf(a).getNextStartedActivity() != null) { }
        a = open();
        // Once this IME is the default and "onboarded" is true, the status is active, the picker
        // is disabled, and no onboarding is started.
        assertEquals(context.getString(R.string.status_active), status(a));
        assertFalse(a.findViewById(R.id.btn_pick_keyboard).isEnabled());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Maps each Language to the checkbox in container whose label starts with the language's name
     * followed by a space. Children that are not checkboxes, and labels that match no name, are
     * skipped. LinkedHashMap keeps the views' order.
     */
    private Map<Language, CheckBox> boxes(Activity a, int container) {
        java.util.LinkedHashMap<Language, CheckBox> map = new java.util.LinkedHashMap<>();
        ViewGroup group = a.findViewById(container);
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof CheckBox) {
                for (Object o : Language.entries) {
                    Language l = (Language) o;
                    if (((CheckBox) v).getText().toString().startsWith(l.name + " ")) map.put(l, (CheckBox) v);
                }
            }
        }
        return map;
    }

    @Test
    public void onboardingSavesTheTickedLanguages() {
        ActivityController<OnboardingActivity> c = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity a = c.get();
        Map<Language, CheckBox> boxes = boxes(a, R.id.checkboxes_layout);
        // With every box unticked, next shows a toast, keeps the activity open and writes nothing
        // to enabled_languages.
        for (CheckBox cb : boxes.values()) cb.setChecked(false);
        a.findViewById(R.id.btn_onboarding_wizard_next).performClick();
        assertEquals(context.getString(R.string.ob_pick_at_least_one), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertFalse(prefs.contains("enabled_languages"));

        boxes.get(Language.EN).setChecked(true);
        boxes.get(Language.KO).setChecked(true);
        a.findViewById(R.id.btn_onboarding_wizard_next).performClick();
        // EN and KO are saved as "en,ko". The current language becomes en, "onboarded" is set, and
        // the activity finishes with RESULT_OK.
        assertEquals("en,ko", prefs.getString("enabled_languages", null));
        assertEquals("en", prefs.getString("current_language", null));
        assertTrue(prefs.getBoolean("onboarded", false));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void guideOpensWithItsTablesAndHelp() {
        SettingsActivity a = open();
        // Discards the onboarding start, so the next recorded start is the guide's intent.
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.btn_guide).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the guide from the intent the button sent, not from a new intent.
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.guide_title), g.getTitle().toString());
        // texts gathers the text of every TextView in the window. The headings only need to appear
        // somewhere in it.
        String all = texts(g.getWindow().getDecorView());
        for (int id : new int[] {R.string.guide_sinhala_heading, R.string.guide_tamil_heading, R.string.help_board_title,
                R.string.help_news_themes_text}) {
            assertTrue(all.contains(context.getString(id)));
        }
        assertTrue(all.contains("ක") && all.contains("க"));
    }

    private static String texts(View v) {
        // Walks the view tree depth-first and writes each TextView's text followed by a newline. A
        // view that is both a TextView and a ViewGroup contributes its own text before its
        // children's.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void languageBoxesKeepOneAndMoveTheCurrentLanguage() {
        SettingsActivity a = open();
        Map<Language, CheckBox> boxes = boxes(a, R.id.language_checkboxes);
        // Every Language gets exactly one labelled checkbox.
        assertEquals(Language.entries.size(), boxes.size());
        boxes.get(Language.SI).setChecked(false);
        // The defaults are si, ta and en with si current. Unticking SI saves "ta,en" and moves the
        // current language to ta.
        assertEquals("ta,en", prefs.getString("enabled_languages", null));
        assertEquals("ta", prefs.getString("current_language", null));
        boxes.get(Language.TA).setChecked(false);
        boxes.get(Language.EN).setChecked(false);
        assertTrue(boxes.get(Language.SI).isChecked());
        assertEquals(context.getString(R.string.at_least_one_language), ShadowToast.getTextOfLatestToast());
        // Unticking the last remaining box is refused with a toast. SI is left ticked and saved as
        // the only enabled language.
        assertEquals("si", prefs.getString("enabled_languages", null));
    }

    @Test
    public void everyControlPersistsItsPreference() {
        SettingsActivity a = open();
        // keys[i] and ids[i] are a pair, so both arrays must keep the same order.
        String[] keys = {"auto_anusvara", "auto_capitalise", "double_space_period", "learn_words", "news_enabled",
                "next_word_prediction", "number_row", "key_preview", "sound", "word_suggestions", "vibrate"};
        int[] ids = {R.id.switch_auto_anusvara, R.id.switch_auto_capitalise, R.id.switch_double_space_period,
                R.id.switch_learn_words, R.id.switch_news_enabled, R.id.switch_next_word_prediction,
                R.id.switch_number_row, R.id.switch_key_preview, R.id.switch_sound, R.id.switch_word_suggestions,
                R.id.switch_vibrate};
        for (int i = 0; i < ids.length; i++) {
            CompoundButton sw = a.findViewById(ids[i]);
            boolean was = sw.isChecked();
            sw.toggle();
            // getBoolean falls back to the old state when the key is absent, so the check fails
            // unless the toggle wrote the new value.
            assertEquals(keys[i], !was, prefs.getBoolean(keys[i], was));
        }
        a.findViewById(R.id.radio_sinhala_wijesekara).performClick();
        a.findViewById(R.id.radio_tamil_bamini).performClick();
        a.findViewById(R.id.radio_chinese_traditional).performClick();
        a.findViewById(R.id.radio_height_large).performClick();
        ((EditText) a.findViewById(R.id.edit_news_feed_url)).setText("http://127.0.0.1:9/feed.xml");
        LanguagePreferences lp = new LanguagePreferences(a);
        assertEquals(InputMethod.WIJESEKARA, lp.getMethod(Language.SI));
        assertEquals(InputMethod.BAMINI, lp.getMethod(Language.TA));
        assertTrue(prefs.getBoolean("chinese_traditional", false));
        // The large height radio stores height_option as the int 2; the default 1 would show it
        // was not saved.
        assertEquals(2, prefs.getInt("height_option", 1));
        assertEquals("http://127.0.0.1:9/feed.xml", prefs.getString("news_feed_url", null));

        SettingsActivity again = open();
        for (int i = 0; i < ids.length; i++) {
            // A newly opened activity must show each stored switch value again. The radios and the
            // URL field are checked the same way below.
            assertEquals(keys[i], prefs.getBoolean(keys[i], false), ((CompoundButton) again.findViewById(ids[i])).isChecked());
        }
        assertTrue(((RadioButton) again.findViewById(R.id.radio_sinhala_wijesekara)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.radio_tamil_bamini)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.radio_chinese_traditional)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.radio_height_large)).isChecked());
        assertEquals("http://127.0.0.1:9/feed.xml", ((EditText) again.findViewById(R.id.edit_news_feed_url)).getText().toString());
    }

    @Test
    public void clearDeletesOnlyTheUserDictionaries() throws Exception {
        SettingsActivity a = open();
        File dir = a.getFilesDir();
        // createNewFile returning true shows each file did not exist before. The two user
        // dictionaries and one unrelated file start empty.
        for (String name : Arrays.asList("userdict_si.tsv", "userdict_en.tsv", "notes.txt")) {
            assertTrue(new File(dir, name).createNewFile());
        }
        a.findViewById(R.id.btn_clear_user_dictionary).performClick();
        assertFalse(new File(dir, "userdict_si.tsv").exists());
        assertFalse(new File(dir, "userdict_en.tsv").exists());
        // Only the userdict files are deleted; notes.txt stays, and a toast confirms the clear.
        assertTrue(new File(dir, "notes.txt").exists());
        assertEquals(context.getString(R.string.user_dictionary_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsOpenTheSystemInputMethodScreens() {
        SettingsActivity a = open();
        // Discards the onboarding start, so the next read is the intent from the enable button.
        shadowOf(a).getNextStartedActivity();
        ((Button) a.findViewById(R.id.btn_enable)).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        a.findViewById(R.id.btn_pick_keyboard).performClick(); // the system picker; nothing to observe here
    }

    @Test
    public void storedValuesFallBack() {
        // The application context is passed as a ContextWrapper. With nothing stored, the current
        // language is SI and the enabled list is SI, TA, EN.
        LanguagePreferences lp = new LanguagePreferences((android.content.ContextWrapper) context);
        assertEquals(Language.SI, lp.getCurrent());
        assertEquals(Arrays.asList(Language.SI, Language.TA, Language.EN), lp.getEnabled());
        prefs.edit().putString("current_language", "xx").putString("enabled_languages", "xx,,yy").apply();
        // An unknown current code falls back to SI. Unknown and empty entries are dropped, and
        // when none are left the enabled list is just SI.
        assertEquals(Language.SI, lp.getCurrent());
        assertEquals(Arrays.asList(Language.SI), lp.getEnabled());
        prefs.edit().putString("enabled_languages", "en,si,en").apply();
        // Duplicates are removed, and the stored "en,si,en" comes back as [SI, EN], so the result
        // does not follow the stored order.
        assertEquals(Arrays.asList(Language.SI, Language.EN), lp.getEnabled());
        lp.ensureEnabled(Language.KO);
        // ensureEnabled adds KO to the end of the two enabled languages and writes "si,en,ko".
        assertEquals("si,en,ko", prefs.getString("enabled_languages", null));
        assertEquals(InputMethod.PHONETIC, MethodCatalog.fromId(null));
        // Both null and an unknown id map to PHONETIC, while a known id maps back to its own
        // method.
        assertEquals(InputMethod.PHONETIC, MethodCatalog.fromId("nope"));
        assertEquals(InputMethod.TAMIL99, MethodCatalog.fromId(InputMethod.TAMIL99.id));
        assertEquals(InputMethod.LATIN, lp.getMethod(Language.FR));
        // Languages without a stored method get their own default: LATIN for French, DIRECT for
        // Dhivehi.
        assertEquals(InputMethod.DIRECT, lp.getMethod(Language.DV));
    }
}
