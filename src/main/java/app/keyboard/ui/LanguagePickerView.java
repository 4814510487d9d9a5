/*
 * Builds the keyboard's language panel: a header, a scrolling list with one card per language, and
 * a bottom bar whose ABC and settings buttons run the given actions. Enabled languages get cards
 * before the others. The current language's card and its active method chip are highlighted. Taps
 * on a card and on its tick box go to ButtonClickListener with kinds 0 and 1, and taps on a method
 * chip go to LanguageClickListener kind 0, which forwards them to selectionHandler. Each tick box
 * is kept in viewsByLanguage and drawn by updateCheckmark from membership in enabledLanguages.
 */
package app.keyboard.ui;

import kotlin.collections.CollectionsKt;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import tv.gallanix.keyboard.R;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;
import ime.compose.CompatHelper;

public final class LanguagePickerView extends LinearLayout {
    public final KeyTheme theme;
    public final float density;
    public final Language currentLanguage;
    public final InputMethod currentMethod;
    public final int currentVariant;
    public final ServiceCallbackAdapter optionsProvider;
    public final ServiceCallbacks selectionHandler;
    public final ServiceCallbackAdapter fallbackProvider;
    /**
     * Maps each Language to the tick TextView on its card; filled once per language while the
     * constructor builds the cards.
     */
    public final HashMap viewsByLanguage;
    /**
     * Unlike the other fields this one is not final; the constructor reads it when drawing each
     * tick.
     */
    public List enabledLanguages;

    public LanguagePickerView(GallanixInputMethodService service, KeyTheme theme, List enabledLanguages, Language currentLanguage, InputMethod currentMethod, int currentVariant, ServiceCallbackAdapter optionsProvider, ServiceCallbacks selectionHandler, ServiceCallbackAdapter fallbackProvider, ServiceGetter settingsAction, PanelAction abcAction) {
        super(service);
        this.theme = theme;
        this.currentLanguage = currentLanguage;
        this.currentMethod = currentMethod;
        this.currentVariant = currentVariant;
        this.optionsProvider = optionsProvider;
        this.selectionHandler = selectionHandler;
        this.fallbackProvider = fallbackProvider;
        // Display density scales every dp size below, so 12 dp at density 2.0 becomes 24 px; the
        // int casts truncate, so 6 dp at density 1.25 gives 7 px.
        this.density = getResources().getDisplayMetrics().density;
        this.viewsByLanguage = new HashMap();
        this.enabledLanguages = enabledLanguages;
        // 1 is LinearLayout.VERTICAL, and text sizes with unit 2 are in sp.
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(theme.background);
        TextView header = new TextView(service);
        header.setText(service.getString(R.string.pick_language));
        header.setTextColor(theme.hint);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        int i2 = (int) (12 * this.density);
        int i3 = (int) (6 * this.density);
        header.setPadding(i2, i3, i2, (int) (2 * this.density));
        addView(header);
        LinearLayout list = new LinearLayout(service);
        list.setOrientation(LinearLayout.VERTICAL);
        // Collects every Language missing from enabledLanguages, in declaration order, so they can
        // follow the enabled ones.
        ArrayList disabled = new ArrayList();
        Iterator iterator = Language.entries.iterator();
        while (iterator.hasNext()) {
            Object k = iterator.next();
            if (!enabledLanguages.contains((Language) k)) {
                disabled.add(k);
            }
        }
        // Enabled languages first, then the rest.
        ArrayList ordered = (ArrayList) CollectionsKt.plus(enabledLanguages, disabled);
        for (Language lang : (Iterable<Language>) ordered) {
            boolean isCurrent = lang == this.currentLanguage;
            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(LinearLayout.HORIZONTAL);
            // Orientation 0 is horizontal and gravity 16 is Gravity.CENTER_VERTICAL, so the text
            // column and the tick sit side by side, vertically centred.
            card.setGravity(Gravity.CENTER_VERTICAL);
            int i6 = (int) (12 * this.density);
            int i7 = (int) (6 * this.density);
            // 12 dp at the start and 6 dp on the other three sides.
            card.setPadding(i6, i7, i7, i7);
            KeyTheme theme2 = this.theme;
            float density = this.density;
            int background = isCurrent ? theme2.chip : theme2.key;
            card.setBackground(KeyTheme.createPlainDrawable(theme2, background, 8.0f, density));
            // Only the current language's card gets the chip background, and only its name is
            // drawn bold in the accent colour.
            card.setOnClickListener(new ButtonClickListener(this, lang, 0));
            final String contentDescription = lang.displayName;
            card.setContentDescription(contentDescription);
            LinearLayout info = new LinearLayout(getContext());
            info.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(getContext());
            name.setText(contentDescription);
            name.setTextColor(isCurrent ? theme.accent : theme.text);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            name.setTypeface(isCurrent ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            info.addView(name);
            TextView script = new TextView(getContext());
            script.setText(lang.scriptName());
            script.setTextColor(theme.hint);
            script.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            info.addView(script);
            // Method chips come from optionsProvider; an empty list leaves the card with just the
            // name and script lines.
            List options = (List) this.optionsProvider.invoke(lang);
            if (!options.isEmpty()) {
                LinearLayout methodRow = new LinearLayout(getContext());
                methodRow.setOrientation(LinearLayout.HORIZONTAL);
                methodRow.setPadding(0, (int) (3 * this.density), 0, 0);
                for (MethodOption option : (Iterable<MethodOption>) options) {
                    // A chip is active only on the current language's card, and only when both
                    // method and variant match, so the same method with another variant stays
                    // unhighlighted.
                    boolean active = isCurrent && option.method == this.currentMethod && option.variant == this.currentVariant;
                    TextView chip = new TextView(getContext());
                    chip.setText(option.label);
                    chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
                    chip.setTextColor(active ? theme.textOnAccent : theme.text);
                    chip.setTypeface(Typeface.DEFAULT_BOLD);
                    int i8 = (int) (9 * this.density);
                    int i9 = (int) (2 * this.density);
                    chip.setPadding(i8, i9, i8, i9);
                    KeyTheme theme3 = this.theme;
                    float density2 = this.density;
                    chip.setBackground(KeyTheme.createPlainDrawable(theme3, active ? theme3.accent : theme3.keyFunctional, 12.0f, density2));
                    // The listener carries this exact option, so the selection handler learns
                    // which variant was tapped, not just the method.
                    chip.setOnClickListener(new LanguageClickListener(this, lang, option, 0));
                    chip.setContentDescription(contentDescription + " " + option.label);
                    LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    cp.setMarginEnd(i7);
                    methodRow.addView(chip, cp);
                }
                info.addView(methodRow);
            }
            // Width 0 with weight 1 lets the text column take all the width left after the
            // fixed-size tick.
            card.addView(info, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            TextView checkbox = new TextView(getContext());
            checkbox.setGravity(Gravity.CENTER);
            checkbox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            checkbox.setTypeface(Typeface.DEFAULT_BOLD);
            checkbox.setContentDescription(contentDescription.concat(" on the language key"));
            // Kind 1 tells tick taps apart from card taps, which use kind 0 on the same listener
            // class.
            checkbox.setOnClickListener(new ButtonClickListener(this, lang, 1));
            this.viewsByLanguage.put(lang, checkbox);
            updateCheckmark(checkbox, this.enabledLanguages.contains(lang));
            // A 28 dp square, for example 84 px at density 3.0.
            LinearLayout.LayoutParams cbp = new LinearLayout.LayoutParams((int) (28 * this.density), (int) (28 * this.density));
            cbp.setMarginStart((int) (8 * this.density));
            card.addView(checkbox, cbp);
            LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            float density3 = this.density;
            int i10 = (int) (6 * density3);
            int i11 = (int) (2 * density3);
            llParams.setMargins(i10, i11, i10, i11);
            list.addView(card, llParams);
        }
        ScrollView scroll = new ScrollView(service);
        scroll.addView(list);
        // Height 0 with weight 1 gives the list all the height left between the header and the 46
        // dp bottom bar, so a long list scrolls instead of pushing the bar off screen.
        addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout bottom = new LinearLayout(service);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(CompatHelper.createKeyButton(service, this.theme, "ABC", abcAction), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        bottom.addView(CompatHelper.createKeyButton(service, this.theme, "⚙ " + service.getString(R.string.settings_title), settingsAction), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        addView(bottom, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (46 * this.density)));
    }

    /**
     * When checked, draws a tick on an accent fill and passes null as the last drawable argument.
     * When unchecked, clears the text, uses the key colour and passes theme.hint as that argument.
     */
    public final void updateCheckmark(TextView checkbox, boolean z) {
        checkbox.setText(z ? "✓" : "");
        KeyTheme theme = this.theme;
        checkbox.setTextColor(theme.textOnAccent);
        int color = z ? theme.accent : theme.key;
        Integer num = z ? null : Integer.valueOf(theme.hint);
        checkbox.setBackground(KeyTheme.createRoundedDrawable(color, 7.0f, this.density, num));
    }
}
