/*
 * Shows the onboarding language step. It inflates the wizard layout and fills the checkbox
 * container through CompatHelper.populateCheckBoxes, using the enabled value from
 * LanguagePreferences. The Next button then gets a LanguageClickListener holding the activity,
 * that same preferences object and the returned checkbox map.
 */
package tv.gallanix.keyboard.settings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import ime.compose.CompatHelper;

import android.app.Activity;

import tv.gallanix.keyboard.R;

import app.keyboard.ui.LanguageClickListener;
import app.keyboard.ui.LanguagePreferences;

import java.util.LinkedHashMap;

public final class OnboardingActivity extends Activity {

    public static final int currentStep;

    static {
        currentStep = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_wizard);

        Button btnNext = findViewById(R.id.btn_onboarding_wizard_next);

        LanguagePreferences languagePreferences = new LanguagePreferences(this);
        LinearLayout langLayout = findViewById(R.id.checkboxes_layout);
        LinkedHashMap checkBoxMap = CompatHelper.populateCheckBoxes(this, langLayout, languagePreferences.getEnabled());

        // The listener receives the very map and preferences instance created above, so it works
        // with the same checkbox views shown on this screen.
        btnNext.setOnClickListener(new LanguageClickListener(this, languagePreferences, checkBoxMap, 1));
    }
}
