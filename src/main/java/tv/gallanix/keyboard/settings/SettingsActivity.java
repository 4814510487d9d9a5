/*
 * Builds the settings page. onCreate pre-sets every control from the preference store inside
 * LanguagePreferences, each read with its own default. It then wires the control to
 * SettingsClickListener, SettingsToggleFunction, SettingsCheckedListener or SettingsUrlWatcher,
 * each given this activity (or a function) and a code that picks the action. onResume recomputes
 * the setup status from the system secure settings and re-applies the stored language state to the
 * checkboxes. saveSelectedLanguages writes the checked languages back. It relies on langBoxes,
 * which exists only after onCreate has filled it.
 */
package tv.gallanix.keyboard.settings;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import app.listeners.UnaryFunction;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import methods.MethodCatalog;

import app.keyboard.ui.InputMethod;
import app.keyboard.ui.Language;
import app.keyboard.ui.LanguagePreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import listeners.SettingsCheckedListener;
import settings.click.SettingsClickListener;
import listeners.SettingsToggleFunction;
import listeners.SettingsUrlWatcher;

import ime.compose.CompatHelper;

import tv.gallanix.keyboard.ime.GallanixInputMethodService;

/**
 * Settings screen: shows whether the keyboard is enabled and set as the
 * default input method, and holds the language and typing options.
 */
public final class SettingsActivity extends Activity {

    /**
     * Every stored option is read through its prefs field or through its language getters and
     * setters.
     */
    public LanguagePreferences prefs;
    /**
     * Maps each Language to its checkbox. saveSelectedLanguages looks up every Language.entries
     * value here, so MapsKt.getValue throws if a language has no box.
     */
    public LinkedHashMap<Language, CheckBox> langBoxes;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427357);
        prefs = new LanguagePreferences(this);

        // Onboarding is launched on top when the flag is unset, but the rest of onCreate still
        // runs, so this page is ready when the user returns.
        if (!prefs.prefs.getBoolean("onboarded", false)) {
            startActivity(new Intent(this, OnboardingActivity.class));
        }

        ((Button) findViewById(2131230786)).setOnClickListener(new SettingsClickListener(this, 5));
        ((Button) findViewById(2131230788)).setOnClickListener(new SettingsClickListener(this, 0));
        ((Button) findViewById(2131230787)).setOnClickListener(new SettingsClickListener(this, 4));

        // which languages are enabled
        LinearLayout box = findViewById(2131230824);
        // Boxes start checked from prefs.getEnabled(); onResume re-applies that list each time the
        // page is shown.
        langBoxes = CompatHelper.populateCheckBoxes(this, box, prefs.getEnabled());
        for (CheckBox cb : langBoxes.values()) {
            cb.setOnCheckedChangeListener(new SettingsCheckedListener(1, this));
        }

        // news strip and its feed url
        bindSwitch(2131230847, prefs.prefs.getBoolean("news_enabled", true),
                new SettingsToggleFunction(this, 5));
        EditText newsUrl = findViewById(2131230833);
        String url = prefs.prefs.getString("news_feed_url", "");
        // A null stored URL is shown as empty text.
        newsUrl.setText(url != null ? url : "");
        // The watcher is added after setText, so filling in the stored URL does not reach it.
        newsUrl.addTextChangedListener(new SettingsUrlWatcher(this));

        // chinese variant - simplified or traditional
        RadioButton chS = findViewById(2131230934);
        RadioButton chT = findViewById(2131230935);
        boolean traditional = prefs.prefs.getBoolean("chinese_traditional", false);
        // Exactly one of the pair starts checked: chT when the stored flag is true, otherwise chS,
        // which also covers an unset flag.
        if (traditional) chT.setChecked(true); else chS.setChecked(true);
        chS.setOnClickListener(new SettingsClickListener(this, 6));
        chT.setOnClickListener(new SettingsClickListener(this, 7));

        // word suggestions
        bindSwitch(2131230852, prefs.isWordSuggestionsEnabled(),
                new SettingsToggleFunction(this, 6));
        // next-word prediction
        bindSwitch(2131230848, prefs.prefs.getBoolean("next_word_prediction", true),
                new SettingsToggleFunction(this, 7));
        // learn the words the user types
        bindSwitch(2131230846, prefs.prefs.getBoolean("learn_words", true),
                new SettingsToggleFunction(this, 8));
        ((Button) findViewById(2131230785)).setOnClickListener(
                new SettingsClickListener(this, 8));

        // sinhala input method
        RadioButton siOther = findViewById(2131230882);
        RadioButton siWije = findViewById(2131230883);
        String si = prefs.prefs.getString("sinhala_method", null);
        // Any stored id that MethodCatalog.fromId does not map to WIJESEKARA checks siOther.
        if (MethodCatalog.fromId(si) == InputMethod.WIJESEKARA) siWije.setChecked(true); else siOther.setChecked(true);
        siOther.setOnClickListener(new SettingsClickListener(this, 9));
        siWije.setOnClickListener(new SettingsClickListener(this, 10));

        // tamil input method
        RadioButton tiDefault = findViewById(2131230895);
        RadioButton tiUnicode = findViewById(2131230896);
        RadioButton tiTamilNet = findViewById(2131230893);
        String ti = prefs.prefs.getString("tamil_method", null);
        // Chooses by ordinal: 2 checks tiUnicode, 3 checks tiTamilNet and any other ordinal checks
        // tiDefault. Reordering the InputMethod constants changes which button gets checked.
        switch (MethodCatalog.fromId(ti).ordinal()) {
            case 2:
                tiUnicode.setChecked(true);
                break;
            case 3:
                tiTamilNet.setChecked(true);
                break;
            default:
                tiDefault.setChecked(true);
        }
        tiDefault.setOnClickListener(new SettingsClickListener(this, 11));
        tiUnicode.setOnClickListener(new SettingsClickListener(this, 12));
        tiTamilNet.setOnClickListener(new SettingsClickListener(this, 13));

        // everything else
        bindSwitch(2131230853, prefs.prefs.getBoolean("vibrate", true),
                new SettingsToggleFunction(this, 9));
        bindSwitch(2131230851, prefs.prefs.getBoolean("sound", false),
                new SettingsToggleFunction(this, 10));
        bindSwitch(2131230850, prefs.prefs.getBoolean("key_preview", true),
                new SettingsToggleFunction(this, 0));
        bindSwitch(2131230844, prefs.prefs.getBoolean("auto_capitalise", true),
                new SettingsToggleFunction(this, 1));
        bindSwitch(2131230849, prefs.prefs.getBoolean("number_row", false),
                new SettingsToggleFunction(this, 2));
        bindSwitch(2131230845, prefs.prefs.getBoolean("double_space_period", false),
                new SettingsToggleFunction(this, 3));
        bindSwitch(2131230843, prefs.prefs.getBoolean("auto_anusvara", true),
                new SettingsToggleFunction(this, 4));

        RadioButton hS = findViewById(2131230813);
        RadioButton hM = findViewById(2131230812);
        RadioButton hL = findViewById(2131230814);
        // 0 checks hS, 2 checks hL, and any other stored value, including the default 1, checks
        // hM.
        int h = prefs.prefs.getInt("height_option", 1);
        if (h == 0) hS.setChecked(true); else if (h == 2) hL.setChecked(true); else hM.setChecked(true);
        // Codes 1, 2 and 3 go with hS, hM and hL in that order.
        hS.setOnClickListener(new SettingsClickListener(this, 1));
        hM.setOnClickListener(new SettingsClickListener(this, 2));
        hL.setOnClickListener(new SettingsClickListener(this, 3));
    }

    @Override public final void onResume() {
        super.onResume();
        // refresh the setup status and the language boxes each time the page is shown
        TextView status = findViewById(2131230890);
        // Both flattened forms are built, and a stored entry matching either one counts as this
        // service.
        String shortId = new ComponentName(this, GallanixInputMethodService.class).flattenToShortString();
        String fullId = new ComponentName(this, GallanixInputMethodService.class).flattenToString();

        String enabled = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        // A null setting is treated as an empty string, and each entry is trimmed before it is
        // compared.
        List<String> toks = e0.c_2.W(enabled != null ? enabled : "", new String[]{":"});
        boolean isEnabled = false;
        for (String t : toks) {
            if (StringsKt.trim((CharSequence) t).toString().equals(shortId) || StringsKt.trim((CharSequence) t).toString().equals(fullId)) {
                isEnabled = true;
                break;
            }
        }
        String def = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (def == null) def = "";
        // The same two forms are checked against the default input method, with null treated as
        // empty.
        boolean isDefault = def.equals(shortId) || def.equals(fullId);

        // Default wins over enabled, which wins over neither. So a service reported as default
        // always shows the first text, whatever isEnabled is.
        if (isDefault) {
            status.setText(getString(2131558543));
        } else if (isEnabled) {
            status.setText(getString(2131558542));
        } else {
            status.setText(getString(2131558541));
        }

        ((Button) findViewById(2131230786)).setEnabled(!isEnabled);
        ((Button) findViewById(2131230788)).setEnabled(isEnabled && !isDefault);

        if (langBoxes != null) {
            List<Language> enabledList = prefs.getEnabled();
            for (Map.Entry<Language, CheckBox> e : langBoxes.entrySet()) {
                Language lang = e.getKey();
                // The listener is removed before setChecked, so restoring the stored state fires
                // no change handling. The listeners are added back in the loop below.
                e.getValue().setOnCheckedChangeListener(null);
                e.getValue().setChecked(enabledList.contains(lang));
            }
            for (CheckBox cb : langBoxes.values()) {
                cb.setOnCheckedChangeListener(new SettingsCheckedListener(0, this));
            }
        }
    }

    /**
     * The value is set before the listener is attached, so the initial state does not trigger it;
     * the listener gets code 2 and the given function.
     */
    public final void bindSwitch(int viewId, boolean val, UnaryFunction listener) {
        SwitchCompat sw = findViewById(viewId);
        sw.setChecked(val);
        sw.setOnCheckedChangeListener(new SettingsCheckedListener(2, listener));
    }

    /**
     * Collects the checked languages in Language.entries order, not in the map's order. If none
     * are checked, it re-checks SI, shows a toast and stores nothing. Otherwise it stores the list
     * and, when the current language was dropped, makes the first selected one current. Example:
     * if only one box stays checked and the current language was unchecked, that one language
     * becomes current.
     */
    public final void saveSelectedLanguages() {
        List<Language> selected = new ArrayList<>();
        for (Iterator it = Language.entries.iterator(); it.hasNext(); ) {
            Language l = (Language) it.next();
            CheckBox cb = (CheckBox) MapsKt.getValue(langBoxes, l);
            if (cb.isChecked()) selected.add(l);
        }
        if (selected.isEmpty()) {
            // at least one language has to stay enabled
            ((CheckBox) MapsKt.getValue(langBoxes, Language.SI)).setChecked(true);
            Toast.makeText(this, 2131558562, Toast.LENGTH_SHORT).show();
            return;
        }
        prefs.setEnabled(selected);
        if (!selected.contains(prefs.getCurrent())) {
            prefs.setCurrent((Language) CollectionsKt.first(selected));
        }
    }
}
