/*
 * Builds the emoji picker as a vertical stack: a row of equal-width tabs, an eight-column grid and
 * a two-button bar. Tab 0 is recents, read from the emoji_recents preference; each later tab i
 * shows categories entry i - 1, read once from the asset file. selectTab is the one place that
 * swaps the grid's items and restyles the tabs, and the constructor calls it last, after the tabs
 * and adapter exist.
 */
package app.keyboard.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ime.compose.CompatHelper;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

import kotlin.jvm.functions.Function0;

/**
 * Emoji panel: a tab row (recents first, then the categories of assets/emoji.txt), a grid of
 * emoji and a bar with ABC and delete. A pick goes to recentsStore, then to the recents list.
 */
public final class EmojiPanel extends LinearLayout {
    public final float density;
    public final SuggestionAdapter adapter;
    public final ServiceCallbackAdapter recentsStore;
    public final LanguagePreferences prefs;
    public final Function0 callback;
    public final Function0 itemClickHandler;
    public final KeyTheme theme;
    /**
     * Parallel to tabs but shifted by one: tabs.get(i) for i >= 1 shows categories.get(i - 1).
     */
    public final List<List<String>> categories = new ArrayList<>();
    public final List<TextView> tabs = new ArrayList<>();
    public int selectedIndex;

    public EmojiPanel(GallanixInputMethodService service, KeyTheme theme, LanguagePreferences prefs,
            ServiceCallbackAdapter recentsStore, Function0 callback, Function0 itemClickHandler) {
        super(service);
        this.theme = theme;
        this.prefs = prefs;
        this.recentsStore = recentsStore;
        this.callback = callback;
        this.itemClickHandler = itemClickHandler;
        this.density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setBackgroundColor(theme.background);
        List<String> labels = new ArrayList<>();
        labels.add("🕘");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                service.getAssets().open("emoji.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // The line is trimmed and split on runs of spaces; a line "A B C" gives tab label
                // A and items [B, C]. Blank and one-token lines have fewer than two parts and are
                // skipped.
                List<String> parts = Arrays.asList(line.trim().split(" +"));
                if (parts.size() > 1) {
                    labels.add(parts.get(0));
                    categories.add(parts.subList(1, parts.size()));
                }
            }
        } catch (IOException e) {
            // no categories: the recents tab still works
        }
        LinearLayout tabRow = new LinearLayout(service);
        for (int i = 0; i < labels.size(); i++) {
            TextView tab = new TextView(service);
            tab.setText(labels.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            tab.setOnClickListener(new PenClickListener(this, i, 1));
            // Width 0 with weight 1 shares the row equally among the tabs; heights are in dp, so
            // 40 dp is 110 px at density 2.75.
            tabRow.addView(tab, new LayoutParams(0, (int) (40 * density), 1f));
            tabs.add(tab);
        }
        addView(tabRow);
        adapter = new SuggestionAdapter(this);
        GridView grid = new GridView(service);
        grid.setNumColumns(8);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new RecentEmojiClickListener(this));
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (200 * density)));
        LinearLayout bar = new LinearLayout(service);
        bar.addView(CompatHelper.createKeyButton(service, theme, "ABC", new ActionCallback(this, 0)),
                new LayoutParams(0, (int) (44 * density), 1f));
        bar.addView(CompatHelper.createKeyButton(service, theme, "⌫", new ActionCallback(this, 1)),
                new LayoutParams(0, (int) (44 * density), 1f));
        addView(bar);
        // Opens the first category when there are no recents but categories did load; otherwise
        // starts on recents.
        selectTab(loadRecents().isEmpty() && !categories.isEmpty() ? 1 : 0);
    }

    /** The stored recents, newest first, at most 32. */
    public final ArrayList<String> loadRecents() {
        ArrayList<String> out = new ArrayList<>();
        // An unset preference gives an empty string, whose only token is empty and skipped; the
        // loop keeps reading but adds nothing after 32.
        for (String s : prefs.prefs.getString("emoji_recents", "").split(" ")) {
            if (!s.isEmpty() && out.size() < 32) out.add(s);
        }
        return out;
    }

    public final void selectTab(int index) {
        selectedIndex = index;
        // Recents are re-read from preferences on every selection; an index above
        // categories.size() throws IndexOutOfBoundsException.
        adapter.items = index == 0 ? loadRecents() : categories.get(index - 1);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < tabs.size(); i++) {
            // Every tab is restyled, so the previous selection loses its bold accent.
            tabs.get(i).setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tabs.get(i).setTextColor(i == index ? theme.accent : theme.text);
        }
    }
}
