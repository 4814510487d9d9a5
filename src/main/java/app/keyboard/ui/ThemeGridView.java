/*
 * Builds a panel for picking a keyboard theme. A scrolling three-column grid holds an "Auto
 * (system)" card followed by one card per entry of Themes.ALL, and a bottom bar holds an ABC
 * button and a headlines toggle. Each card is drawn in its own theme's colours, shows three colour
 * swatches, and is outlined differently when its code matches selectedCode. Card taps go through
 * ServiceAction kind 2, which carries the theme code. updateNewsButton redraws the toggle's label
 * from headlineProvider.
 */
package app.keyboard.ui;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import tv.gallanix.keyboard.ime.GallanixInputMethodService;

public final class ThemeGridView extends LinearLayout {
    public static final int STABILITY;
    public final KeyTheme theme;
    public final float density;
    public final String selectedCode;
    public final ServiceCallbackAdapter onPick;
    public final PanelAction onBack;
    public final ServiceGetter headlineProvider;
    public final ServiceGetter alternateProvider;
    /**
     * Created in the constructor before updateNewsButton first runs, which reads it.
     */
    public final TextView newsButton;

    static {
        STABILITY = 0;
    }

    public ThemeGridView(GallanixInputMethodService context, KeyTheme theme, String selectedCode, ServiceCallbackAdapter onPick, PanelAction onBack, ServiceGetter headlineProvider, ServiceGetter alternateProvider) {
        super(context);
        this.theme = theme;
        this.selectedCode = selectedCode;
        this.onPick = onPick;
        this.onBack = onBack;
        this.headlineProvider = headlineProvider;
        this.alternateProvider = alternateProvider;
        this.density = context.getResources().getDisplayMetrics().density;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(theme.background);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        // Each entry pairs a theme code with its display name. The first holds the code system,
        // which is resolved through Themes.resolve like any other code.
        List all = CollectionsKt.listOf(new Pair("system", "Auto (system)"));
        Iterable themes = Themes.ALL;
        ArrayList themeEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(themes, 10));
        for (KeyTheme it : (Iterable<KeyTheme>) themes) {
            final String id = it.id;
            themeEntries.add(new Pair(id, it.name));
        }
        ArrayList entries = (ArrayList) CollectionsKt.plus(all, themeEntries);
        // For example, five themes give six cards, laid out as two full rows of three.
        int size = entries.size();
        int index = 0;
        while (index < size) {
            Object next = entries.get(index);
            index++;
            Pair entry = (Pair) next;
            String code = (String) entry.getFirst();
            String name = (String) entry.getSecond();
            // Each card takes its colours from its own resolved theme, so it previews that theme
            // whatever theme the panel itself uses.
            KeyTheme t = Intrinsics.areEqual(code, "system") ? Themes.resolve(context, "system") : Themes.resolve(context, code);
            boolean selected = Intrinsics.areEqual(code, this.selectedCode);
            ServiceAction serviceAction = new ServiceAction(this, 2, code);
            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER);
            float density = this.density;
            // The last argument is the accent colour for the selected card and keyFunctional for
            // the others.
            card.setBackground(KeyTheme.createRoundedDrawable(t.background, 10.0f, density, selected ? t.accent : t.keyFunctional));
            LinearLayout row = new LinearLayout(card.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Colour swatches: key, accent and functional key.
            for (Number number : CollectionsKt.<Number>listOf(new Integer[]{t.key, t.accent, t.keyFunctional})) {
                int color = number.intValue();
                View dot = new View(row.getContext());
                dot.setBackground(KeyTheme.createRoundedDrawable(color, 4.0f, this.density, null));
                // Each swatch is 18 by 12 dp with 2 dp side margins; the width uses the card's
                // density copy, taken from this.density.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) (18 * density), (int) (12 * density));
                int margin = (int) (2 * density);
                p.setMargins(margin, 0, margin, 0);
                row.addView(dot, p);
            }
            card.addView(row);
            TextView label = new TextView(card.getContext());
            label.setText(name);
            label.setTextColor(t.text);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            label.setGravity(Gravity.CENTER);
            label.setPadding(0, (int) (4 * density), 0, 0);
            card.addView(label);
            card.setOnClickListener(new ActionClickListener(2, serviceAction));
            // Integer.MIN_VALUE is GridLayout.UNDEFINED, so cells are placed in order. Width 0
            // with column weight 1 makes the three columns share the width equally.
            GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(GridLayout.spec(Integer.MIN_VALUE), GridLayout.spec(Integer.MIN_VALUE, 1.0f));
            gridLayoutParams.width = 0;
            float density3 = this.density;
            // Fixed card height of 64 dp, for example 192 px at density 3.0.
            gridLayoutParams.height = (int) (64 * density3);
            int margin = (int) (6 * density3);
            gridLayoutParams.setMargins(margin, margin, margin, margin);
            grid.addView(card, gridLayoutParams);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(grid);
        addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = ThemeGridView.createButton(context, this, "ABC", this.onBack);
        textView.setContentDescription("back to keys");
        bottom.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        this.newsButton = ThemeGridView.createButton(context, this, "", new ConstantValueProvider(1));
        // setOnClickListener replaces the listener that createButton attached, so taps on this
        // button reach ActionClickListener kind 1 with this view.
        this.newsButton.setOnClickListener(new ActionClickListener(1, this));
        this.newsButton.setContentDescription("headlines toggle");
        updateNewsButton();
        bottom.addView(this.newsButton, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        addView(bottom, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (46 * this.density)));
    }

    /**
     * Builds a bold 15 sp bottom-bar button on the panel's keyFunctional colour; a tap runs action
     * wrapped in ClickAction kind 5.
     */
    public static final TextView createButton(GallanixInputMethodService service, ThemeGridView grid, String label, kotlin.jvm.functions.Function0 action) {
        TextView button = new TextView(service);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        KeyTheme theme = grid.theme;
        button.setTextColor(theme.text);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        button.setBackgroundColor(theme.keyFunctional);
        button.setOnClickListener(new ClickAction(action, 5));
        return button;
    }

    /**
     * Reads headlineProvider on every call, so calling it again after the setting changes
     * refreshes the label; the provider must return a Boolean for the cast.
     */
    public final void updateNewsButton() {
        TextView textView = this.newsButton;
        textView.setText(getContext().getString(((Boolean) this.headlineProvider.invoke()).booleanValue() ? tv.gallanix.keyboard.R.string.language_news_on : tv.gallanix.keyboard.R.string.language_news_off));
    }
}
