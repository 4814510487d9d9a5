/*
 * Builds a static, scrollable help screen entirely in code, with no layout file. onCreate reads
 * the screen density once and passes it as d to the three static helpers. Those helpers append
 * headings, subheadings and letter grids to one vertical LinearLayout, in call order. That layout
 * is then wrapped in a ScrollView and set as the content. The helpers keep no state, so the
 * screen's order is exactly the order of calls in onCreate.
 */
package tv.gallanix.keyboard.settings;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Static guide screen explaining the romanized Sinhala and Tamil input.
 * Each table shows the script character right-aligned next to its
 * romanized input, three pairs per row in a 6-column layout.
 */
public final class GuideActivity extends Activity {

    /**
     * Appends a bold 18sp title, with padding given in dp and converted with d; the 20dp top gap
     * separates sections. Example: at density 2.0 the padding is 40px above and 16px below. The
     * (int) cast truncates, so at density 1.33 the top becomes 26px, not 26.6.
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
     * Appends a 14sp text block in normal weight with only a 4dp top gap, used both for table
     * captions and for the body text under each heading.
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
                                     List<Pair> items) {
        // Each item adds exactly two cells, letter then romanization, and GridLayout places
        // children in order when row and column are UNDEFINED. With an even column count every
        // letter lands in column 0, 2 or 4, with its romanization right after it. An item count
        // not divisible by three leaves a short last row: 13 items give 26 cells, which is four
        // full rows and two cells in a fifth.
        GridLayout grid = new GridLayout(ctx);
        grid.setColumnCount(6);
        for (Pair item : items) {
            // Script character (right-aligned towards its romanization)
            TextView tvLetter = new TextView(ctx);
            // Items are raw Pairs, so both halves are cast; a component that is not a String
            // throws ClassCastException while the screen is being built.
            tvLetter.setText((String) item.getFirst());
            tvLetter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // END gravity pushes the character toward the side nearest its romanization in the
            // next column.
            tvLetter.setGravity(Gravity.END);
            tvLetter.setPadding((int)(6 * d), (int)(2 * d), (int)(6 * d), (int)(2 * d));
            // Weight 1f on every column spec lets the columns share any spare width, so the grid
            // spreads across the parent instead of packing to one side.
            GridLayout.LayoutParams lp1 = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            grid.addView(tvLetter, lp1);

            // Romanized input (monospace for alignment)
            TextView tvChar = new TextView(ctx);
            tvChar.setText((String) item.getSecond());
            tvChar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvChar.setTypeface(android.graphics.Typeface.MONOSPACE);
            // The 12dp end padding is wider than the 4dp start padding, leaving a gap before the
            // next pair's character.
            tvChar.setPadding((int)(4 * d), (int)(2 * d), (int)(12 * d), (int)(2 * d));
            GridLayout.LayoutParams lp2 = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            grid.addView(tvChar, lp2);
        }
        // An empty list still adds a grid, just with no cells.
        parent.addView(grid);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and all section texts come from string resources looked up by id, so the
        // wording lives in the resource files and only the tables are written out here.
        setTitle(getString(2131558454));
        // Density converts dp to px for every padding in the helpers; it is read once here and
        // passed down.
        float d = getResources().getDisplayMetrics().density;

        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(LinearLayout.VERTICAL);
        // The 32dp bottom padding leaves room after the last section when scrolled to the end.
        inner.setPadding((int)(20 * d), (int)(16 * d), (int)(20 * d), (int)(32 * d));

        // ── Sinhala ──────────────────────────────────────────────────────
        addHeading(inner, this, d, getString(2131558474));

        addSubheading(inner, this, d, getString(2131558476));
        // Independent vowels; the 15 items fill exactly five rows of three pairs.
        addLetterGrid(this, inner, d, CollectionsKt.listOf(new Pair[]{
                new Pair("අ", "a"),   new Pair("ආ", "aa"),
                new Pair("ඇ", "A / ae"),   new Pair("ඈ", "Aa / aee"),
                new Pair("ඉ", "i"),   new Pair("ඊ", "ii"),
                new Pair("උ", "u"),   new Pair("ඌ", "uu"),
                new Pair("ඍ", "R"),
                new Pair("එ", "e"),   new Pair("ඒ", "ee"),
                new Pair("ඓ", "ai"),  new Pair("ඔ", "o"),
                new Pair("ඕ", "oo"),  new Pair("ඖ", "au")
        }));

        addLetterGrid(this, inner, d, CollectionsKt.listOf(new Pair[]{
                new Pair("ක", "ka"),    new Pair("ඛ", "kha"),
                new Pair("ග", "ga"),    new Pair("ඝ", "gha"),
                new Pair("ඟ", "zga"),   new Pair("ච", "cha"),
                new Pair("ඡ", "chha"),  new Pair("ජ", "ja"),
                new Pair("ඣ", "jha"),   new Pair("ඤ", "zka"),
                new Pair("ඥ", "zha"),   new Pair("ඦ", "zja"),
                new Pair("ට", "ta"),    new Pair("ඨ", "Ta"),
                new Pair("ඩ", "da"),    new Pair("ඪ", "Da"),
                new Pair("ණ", "Na"),    new Pair("ඬ", "zda"),
                new Pair("ත", "tha"),   new Pair("ථ", "thha"),
                new Pair("ද", "dha / qa"),  new Pair("ධ", "dhha"),
                new Pair("න", "na"),    new Pair("ඳ", "zdha"),
                new Pair("ප", "pa"),    new Pair("ඵ", "pha"),
                new Pair("බ", "ba"),    new Pair("භ", "bha"),
                new Pair("ම", "ma"),    new Pair("ඹ", "Ba"),
                new Pair("ය", "ya"),    new Pair("ර", "ra"),
                new Pair("ල", "la"),    new Pair("ළ", "La"),
                new Pair("ව", "va / wa"),    new Pair("ශ", "sha"),
                new Pair("ෂ", "Sa"),    new Pair("ස", "sa"),
                new Pair("හ", "ha"),    new Pair("ෆ", "fa"),
                new Pair("ං", "x"),     new Pair("ඃ", "H")
        }));

        addLetterGrid(this, inner, d, CollectionsKt.listOf(new Pair[]{
                new Pair("ක්", "k"),        new Pair("කා", "kaa"),
                new Pair("කැ", "kA"),       new Pair("කෑ", "kAa"),
                new Pair("කි", "ki"),       new Pair("කී", "kii"),
                new Pair("කු", "ku"),       new Pair("කූ", "kuu"),
                new Pair("කෘ", "kru"),      new Pair("කෙ", "ke"),
                new Pair("කේ", "kee"),      new Pair("කෛ", "kai"),
                new Pair("කො", "ko"),       new Pair("කෝ", "koo"),
                new Pair("කෞ", "kau"),      new Pair("ක්\u200dය", "kya"),
                new Pair("ක්\u200dර", "kra"),       new Pair("කං", "kax")
        }));

        // This text follows the Sinhala grids instead of introducing a table.
        addSubheading(inner, this, d, getString(2131558475));

        // ── Tamil ────────────────────────────────────────────────────────
        addHeading(inner, this, d, getString(2131558483));

        addSubheading(inner, this, d, getString(2131558484));
        // Tamil vowels; 13 items leave a last row holding only one pair.
        addLetterGrid(this, inner, d, CollectionsKt.listOf(new Pair[]{
                new Pair("அ", "a"),         new Pair("ஆ", "aa / A"),
                new Pair("இ", "i"),         new Pair("ஈ", "ii / ee"),
                new Pair("உ", "u"),         new Pair("ஊ", "uu / oo"),
                new Pair("எ", "e"),         new Pair("ஏ", "E / ae"),
                new Pair("ஐ", "ai"),        new Pair("ஒ", "o"),
                new Pair("ஓ", "O / oa"),    new Pair("ஔ", "au"),
                new Pair("ஃ", "q")
        }));

        // Entries listing several inputs separated by slashes, or carrying a note in parentheses,
        // are shown as written in the monospace cell.
        addLetterGrid(this, inner, d, CollectionsKt.listOf(new Pair[]{
                new Pair("க", "ka / ga"),  new Pair("ங", "nga"),
                new Pair("ச", "cha / sa"),  new Pair("ஞ", "nja"),
                new Pair("ட", "ta / da"),   new Pair("ண", "Na"),
                new Pair("த", "tha / dha"), new Pair("ந", "na (start) / nha"),
                new Pair("ப", "pa / ba"),   new Pair("ம", "ma"),
                new Pair("ய", "ya"),        new Pair("ர", "ra"),
                new Pair("ல", "la"),        new Pair("வ", "va / wa"),
                new Pair("ழ", "zha"),       new Pair("ள", "La"),
                new Pair("ற", "Ra"),        new Pair("ன", "na"),
                new Pair("ஜ", "ja"),        new Pair("ஷ", "sha"),
                new Pair("ஸ", "Sa"),        new Pair("ஹ", "ha"),
                new Pair("க்ஷ", "ksha / x"), new Pair("ஸ்ரீ", "sri")
        }));

        // Six consonant clusters, filling exactly two rows.
        addLetterGrid(this, inner, d, CollectionsKt.listOf(new Pair[]{
                new Pair("ங்க", "nk / ng"),     new Pair("ஞ்ச", "nch / nj"),
                new Pair("ண்ட", "nd / nt"),     new Pair("ந்த", "nth / ndh"),
                new Pair("ன்ற", "ndr / nR"),    new Pair("ஃப", "f")
        }));

        // ── Further help sections (heading + text) ──────────────────────
        addHeading(inner, this, d, getString(2131558479));
        // Each remaining section is a heading followed by one body subheading; the pairs do not
        // depend on each other, so they can be reordered or removed.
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

        // A ScrollView holds a single child, which is why every section goes into inner instead of
        // being added here directly.
        ScrollView scroll = new ScrollView(this);
        // fitsSystemWindows pads the scrolling content clear of the system bars.
        scroll.setFitsSystemWindows(true);
        scroll.addView(inner);
        setContentView(scroll);
    }
}
