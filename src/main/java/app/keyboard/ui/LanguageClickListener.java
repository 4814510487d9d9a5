/*
 * Handles two kinds of click, chosen by kind. Kind 0 is a method chip in LanguagePickerView: it
 * passes the chip's Language and MethodOption to the picker's selectionHandler. Any other kind
 * completes OnboardingActivity, with first holding the LanguagePreferences and second the map from
 * each Language to its CheckBox. The ticked languages are saved as the enabled set, and the
 * current language is moved into that set if needed. Then the onboarded flag is written and the
 * activity returns its result.
 */
package app.keyboard.ui;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import tv.gallanix.keyboard.R;
import tv.gallanix.keyboard.settings.OnboardingActivity;

/**
 * The three payload fields are untyped and each branch casts them, so the constructor arguments
 * must match the kind or onClick throws ClassCastException.
 */
public final class LanguageClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;
    public final Object first;
    public final Object second;

    public LanguageClickListener(KeyEvent.Callback target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View it) {
        int i = this.kind;
        Object extra = this.second;
        Object subject = this.first;
        KeyEvent.Callback owner = this.target;
        switch (i) {
            case 0:
                LanguagePickerView picker = (LanguagePickerView) owner;
                Language lang = (Language) subject;
                MethodOption option = (MethodOption) extra;
                picker.selectionHandler.invoke(lang, option);
                return;
            default:
                OnboardingActivity activity = (OnboardingActivity) owner;
                LanguagePreferences prefs = (LanguagePreferences) subject;
                LinkedHashMap boxes = (LinkedHashMap) extra;
                int i2 = OnboardingActivity.currentStep;
                ArrayList arrayList = new ArrayList();
                // Walks Language.entries rather than the map, so the saved list follows
                // declaration order. boxes needs a CheckBox for every entry, because each lookup
                // is cast and dereferenced.
                Iterator iterator = Language.entries.iterator();
                while (iterator.hasNext()) {
                    Object lang2 = iterator.next();
                    Object cb = MapsKt.getValue(boxes, (Language) lang2);
                    if (((CheckBox) cb).isChecked()) {
                        arrayList.add(lang2);
                    }
                }
                // With nothing ticked, a short toast is shown and the activity stays open, so this
                // path never saves an empty enabled list.
                if (arrayList.isEmpty()) {
                    Toast.makeText(activity, R.string.ob_pick_at_least_one, 0).show();
                    return;
                }
                prefs.setEnabled(arrayList);
                // The current language must stay among the enabled ones.
                if (!arrayList.contains(prefs.getCurrent())) {
                    prefs.setCurrent((Language) CollectionsKt.first(arrayList));
                }
                prefs.prefs.edit().putBoolean("onboarded", true).apply();
                // -1 is Activity.RESULT_OK, set only after the enabled list, current language and
                // onboarded flag have been queued with apply.
                activity.setResult(-1);
                activity.finish();
                return;
        }
    }
}
