package tv.gallanix.keyboard.settings;

import R.a_2;

import kotlin.collections.CollectionsKt;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.app.Activity;

import java.util.List;

/**
 * Static guide screen explaining the romanized Sinhala and Tamil input.
 * Each table shows the script character right-aligned next to its
 * romanized input, three pairs per row in a 6-column layout.
 */
public final class GuideActivity extends Activity {

    /**
     * Adds a bold 18sp section title and keeps the current typeface family. Sizes are dp values
     * scaled by the display density d. At density 2.0 the 20dp top gap becomes 40 px, and the int
     * cast drops any fraction.
     */
    public static final void addHeading(LinearLayout parent, GuideActivity ctx, float d, String text) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);
        tv.setPadding(0, (int)(20 * d), 0, (int)(8 * d));
        parent.addView(tv);
    }

    /**
     * Adds a 14sp paragraph. It serves both as a short caption above a grid and as the full text
     * of a help section.
     */
    public static final void addSubheading(LinearLayout parent, GuideActivity ctx, float d, String text) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(0, (int)(4 * d), 0, (int)(8 * d));
        parent.addView(tv);
    }

    /**
     * Renders character-to-romanization pairs as a grid with
     * 6 columns (3 character+romanization pairs per row).
     */
    public static void addLetterGrid(GuideActivity ctx, LinearLayout parent, float d,
                                     List<a_2> items) {
        // Each item fills two cells, so 6 columns hold three pairs per row. A list whose length is
        // not a multiple of three leaves the last row short: the 13 Tamil vowels give four full
        // rows and one lone pair.
        GridLayout grid = new GridLayout(ctx);
        grid.setColumnCount(6);
        for (a_2 item : items) {
            // Script character (right-aligned towards its romanization)
            TextView tvLetter = new TextView(ctx);
            tvLetter.setText((String) item.a);
            tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvLetter.setGravity(Gravity.END);
            tvLetter.setPadding((int)(6 * d), (int)(2 * d), (int)(6 * d), (int)(2 * d));
            // Weight 1 on every column spec splits spare width equally across all six columns.
            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            grid.addView(tvLetter, lp1);

            // Romanized input (monospace for alignment)
            TextView tvChar = new TextView(ctx);
            tvChar.setText((String) item.b);
            tvChar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvChar.setTypeface(android.graphics.Typeface.MONOSPACE);
            // The wider 12dp end padding separates this romanization from the next pair's
            // character in the same row.
            tvChar.setPadding((int)(4 * d), (int)(2 * d), (int)(12 * d), (int)(2 * d));
            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            grid.addView(tvChar, lp2);
        }
        // The grid is attached only after all its cells exist. An empty list still adds an empty
        // grid.
        parent.addView(grid);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(2131558454));
        // Every dp value below is multiplied by this density.
        float d = getResources().getDisplayMetrics().density;

        // All content goes into one vertical container because a ScrollView accepts only a single
        // direct child.
        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(LinearLayout.VERTICAL);
        // The larger 32dp bottom padding leaves space after the last help text when scrolled to
        // the end.
        inner.setPadding((int)(20 * d), (int)(16 * d), (int)(20 * d), (int)(32 * d));

        // ── Sinhala ──────────────────────────────────────────────────────
        addHeading(inner, this, d, getString(2131558474));

        addSubheading(inner, this, d, getString(2131558476));
        // Call order is on-screen order, so each grid appears directly below the caption added
        // just before it.
        addLetterGrid(this, inner, d, CollectionsKt.listOf(new a_2[]{
                new a_2("අ", "a"),   new a_2("ආ", "aa"),
                new a_2("ඇ", "A / ae"),   new a_2("ඈ", "Aa / aee"),
                new a_2("ඉ", "i"),   new a_2("ඊ", "ii"),
                new a_2("උ", "u"),   new a_2("ඌ", "uu"),
                new a_2("ඍ", "R"),
                new a_2("එ", "e"),   new a_2("ඒ", "ee"),
                new a_2("ඓ", "ai"),  new a_2("ඔ", "o"),
                new a_2("ඕ", "oo"),  new a_2("ඖ", "au")
        }));

        addLetterGrid(this, inner, d, CollectionsKt.listOf(new a_2[]{
                new a_2("ක", "ka"),    new a_2("ඛ", "kha"),
                new a_2("ග", "ga"),    new a_2("ඝ", "gha"),
                new a_2("ඟ", "zga"),   new a_2("ච", "cha"),
                new a_2("ඡ", "chha"),  new a_2("ජ", "ja"),
                new a_2("ඣ", "jha"),   new a_2("ඤ", "zka"),
                new a_2("ඥ", "zha"),   new a_2("ඦ", "zja"),
                new a_2("ට", "ta"),    new a_2("ඨ", "Ta"),
                new a_2("ඩ", "da"),    new a_2("ඪ", "Da"),
                new a_2("ණ", "Na"),    new a_2("ඬ", "zda"),
                new a_2("ත", "tha"),   new a_2("ථ", "thha"),
                new a_2("ද", "dha / qa"),  new a_2("ධ", "dhha"),
                new a_2("න", "na"),    new a_2("ඳ", "zdha"),
                new a_2("ප", "pa"),    new a_2("ඵ", "pha"),
                new a_2("බ", "ba"),    new a_2("භ", "bha"),
                new a_2("ම", "ma"),    new a_2("ඹ", "Ba"),
                new a_2("ය", "ya"),    new a_2("ර", "ra"),
                new a_2("ල", "la"),    new a_2("ළ", "La"),
                new a_2("ව", "va / wa"),    new a_2("ශ", "sha"),
                new a_2("ෂ", "Sa"),    new a_2("ස", "sa"),
                new a_2("හ", "ha"),    new a_2("ෆ", "fa"),
                new a_2("ං", "x"),     new a_2("ඃ", "H")
        }));

        // The zero width joiner after the virama makes ya and ra render in their joined forms
        // instead of showing a visible virama. Removing it changes the displayed glyph.
        addLetterGrid(this, inner, d, CollectionsKt.listOf(new a_2[]{
                new a_2("ක්", "k"),        new a_2("කා", "kaa"),
                new a_2("කැ", "kA"),       new a_2("කෑ", "kAa"),
                new a_2("කි", "ki"),       new a_2("කී", "kii"),
                new a_2("කු", "ku"),       new a_2("කූ", "kuu"),
                new a_2("කෘ", "kru"),      new a_2("කෙ", "ke"),
                new a_2("කේ", "kee"),      new a_2("කෛ", "kai"),
                new a_2("කො", "ko"),       new a_2("කෝ", "koo"),
                new a_2("කෞ", "kau"),      new a_2("ක්\u200dය", "kya"),
                new a_2("ක්\u200dර", "kra"),       new a_2("කං", "kax")
        }));

        addSubheading(inner, this, d, getString(2131558475));

        // ── Tamil ────────────────────────────────────────────────────────
        addHeading(inner, this, d, getString(2131558483));

        addSubheading(inner, this, d, getString(2131558484));
        addLetterGrid(this, inner, d, CollectionsKt.listOf(new a_2[]{
                new a_2("அ", "a"),         new a_2("ஆ", "aa / A"),
                new a_2("இ", "i"),         new a_2("ஈ", "ii / ee"),
                new a_2("உ", "u"),         new a_2("ஊ", "uu / oo"),
                new a_2("எ", "e"),         new a_2("ஏ", "E / ae"),
                new a_2("ஐ", "ai"),        new a_2("ஒ", "o"),
                new a_2("ஓ", "O / oa"),    new a_2("ஔ", "au"),
                new a_2("ஃ", "q")
        }));

        addLetterGrid(this, inner, d, CollectionsKt.listOf(new a_2[]{
                new a_2("க", "ka / ga"),  new a_2("ங", "nga"),
                new a_2("ச", "cha / sa"),  new a_2("ஞ", "nja"),
                new a_2("ட", "ta / da"),   new a_2("ண", "Na"),
                new a_2("த", "tha / dha"), new a_2("ந", "na (start) / nha"),
                new a_2("ப", "pa / ba"),   new a_2("ம", "ma"),
                new a_2("ய", "ya"),        new a_2("ர", "ra"),
                new a_2("ல", "la"),        new a_2("வ", "va / wa"),
                new a_2("ழ", "zha"),       new a_2("ள", "La"),
                new a_2("ற", "Ra"),        new a_2("ன", "na"),
                new a_2("ஜ", "ja"),        new a_2("ஷ", "sha"),
                new a_2("ஸ", "Sa"),        new a_2("ஹ", "ha"),
                new a_2("க்ஷ", "ksha / x"), new a_2("ஸ்ரீ", "sri")
        }));

        addLetterGrid(this, inner, d, CollectionsKt.listOf(new a_2[]{
                new a_2("ங்க", "nk / ng"),     new a_2("ஞ்ச", "nch / nj"),
                new a_2("ண்ட", "nd / nt"),     new a_2("ந்த", "nth / ndh"),
                new a_2("ன்ற", "ndr / nR"),    new a_2("ஃப", "f")
        }));

        // ── Further help sections (heading + text) ──────────────────────
        addHeading(inner, this, d, getString(2131558479));
        // Each help section is a heading string followed by its text string. Keep them paired when
        // reordering.
        addSubheading(inner, this, d, getString(2131558480));

        addHeading(inner, this, d, getString(2131558477));
        addSubheading(inner, this, d, getString(2131558478));

        addHeading(inner, this, d, getString(2131558485));
        addSubheading(inner, this, d, getString(2131558486));

        addHeading(inner, this, d, getString(2131558481));
        addSubheading(inner, this, d, getString(2131558482));

        addHeading(inner, this, d, getString(2131558466));
        addSubheading(inner, this, d, getString(2131558467));

        addHeading(inner, this, d, getString(2131558472));
        addSubheading(inner, this, d, getString(2131558473));

        addHeading(inner, this, d, getString(2131558468));
        addSubheading(inner, this, d, getString(2131558469));

        addHeading(inner, this, d, getString(2131558470));
        addSubheading(inner, this, d, getString(2131558471));

        ScrollView scroll = new ScrollView(this);
        // Lets the scroll view apply system window insets as padding, so content is not drawn
        // under the system bars.
        scroll.setFitsSystemWindows(true);
        scroll.addView(inner);
        setContentView(scroll);
    }
}
