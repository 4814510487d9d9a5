/*
 * Builds and lays out the keyboard's top strip by hand: a text chip at the left, one content area
 * in the middle and two icon buttons at the right. The content area holds a scrolling candidate
 * row, a hint text and a ticker, all measured and laid out to the same rectangle, and applyMode
 * keeps one of them visible. setChip, setTicker, setHint and showCandidates fill a view and switch
 * the mode, while small listener classes forward clicks to the callbacks given to the constructor.
 * onMeasure fixes the chip width that onLayout then reads back.
 */
package app.keyboard.ui;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import tv.gallanix.keyboard.ime.GallanixInputMethodService;

/**
 * The strip above the keys: the chip, the candidate/ticker/hint display, and the board and
 * palette buttons. It hosts three mutually-exclusive content views; which one is visible is the
 * current [mode].
 */
public final class SuggestionBar extends ViewGroup {

    public final KeyTheme theme;
    /**
     * Invoked on both a click and a long press of the chip.
     */
    public final PanelAction chipCallback;
    public final ServiceCallbackAdapter stateHolder;
    public final PanelAction tickerCallback;
    public final float density;
    public final int rowHeight;
    public final int barHeight;
    public final int padding;
    public final int gap;
    public final int iconWidth;

    public final TextView chip;
    public final HorizontalScrollView candidateScroll;
    public final LinearLayout candidateRow;
    public final TextView hintView;
    public final ScrollingTextView ticker;
    public final ImageView boardButton;
    public final ImageView paletteButton;

    /**
     * Tracks which content view is visible; change it only through applyMode so the two stay in
     * step.
     */
    public BarMode mode = BarMode.HINT;

    public SuggestionBar(GallanixInputMethodService context,
        KeyTheme theme0,
        PanelAction chipCallback0,
        final ServiceCallbackAdapter stateHolder0,
        PanelAction paletteCallback,
        PanelAction tickerCallback0,
        PanelAction boardCallback) {
        super(context);
        this.theme = theme0;
        this.chipCallback = chipCallback0;
        this.stateHolder = stateHolder0;
        this.tickerCallback = tickerCallback0;
        this.density = context.getResources().getDisplayMetrics().density;
        // Fixed pixel sizes from dp; at density 2 the row is 84, the chip 60 high, padding 12, gap
        // 8 and each icon 80 wide.
        this.rowHeight = (int) (42 * this.density);
        this.barHeight = (int) (30 * this.density);
        this.padding = (int) (6 * this.density);
        this.gap = (int) (4 * this.density);
        this.iconWidth = (int) (40 * this.density);
        setBackgroundColor(this.theme.strip);
        setMinimumHeight(this.rowHeight);
        this.chip = new TextView(context);
        this.chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        this.chip.setTextColor(this.theme.accent);
        this.chip.setTypeface(Typeface.DEFAULT_BOLD);
        this.chip.setGravity(Gravity.CENTER);
        this.chip.setMaxLines(1);
        this.chip.setPadding((int) (12 * this.density), 0, (int) (12 * this.density), 0);
        // Rounded background from the theme's chip color; the chip's width is set later in
        // onMeasure from its text.
        this.chip.setBackground(KeyTheme.createRoundedDrawable(this.theme.chip, 15.0f, this.density, null));
        this.chip.setOnClickListener(new ToolbarClickListener(this, 0));
        this.chip.setOnLongClickListener(new ChipLongClickListener(this));
        addView(this.chip);
        this.candidateRow = new LinearLayout(context);
        this.candidateRow.setOrientation(LinearLayout.HORIZONTAL);
        this.candidateRow.setGravity(Gravity.CENTER_VERTICAL);
        this.candidateScroll = new HorizontalScrollView(context);
        this.candidateScroll.setHorizontalScrollBarEnabled(false);
        // The row wraps its content so it can grow past the visible width and scroll;
        // fill-viewport stretches it when the candidates are narrower.
        this.candidateScroll.addView(this.candidateRow, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        this.candidateScroll.setFillViewport(true);
        addView(this.candidateScroll);
        this.hintView = new TextView(context);
        this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        this.hintView.setTextColor(this.theme.hint);
        this.hintView.setGravity(Gravity.CENTER_VERTICAL);
        this.hintView.setPadding((int) (8 * this.density), 0, (int) (8 * this.density), 0);
        this.hintView.setMaxLines(1);
        this.hintView.setEllipsize(TextUtils.TruncateAt.END);
        addView(this.hintView);
        this.ticker = new ScrollingTextView(context);
        this.ticker.setTextColor(this.theme.text);
        this.ticker.setOnClickListener(new ToolbarClickListener(this, 1));
        addView(this.ticker);
        this.boardButton = new ImageView(context);
        // Both icons go through setupIcon, which wires the given callback to a click.
        setupIcon(this.boardButton, this, 2131165273, "board", boardCallback);
        addView(this.boardButton);
        this.paletteButton = new ImageView(context);
        setupIcon(this.paletteButton, this, 2131165282, "themes", paletteCallback);
        addView(this.paletteButton);
        // Starts in hint mode with an empty hint, so the candidate row and ticker begin hidden.
        applyMode(BarMode.HINT);
    }

    /**
     * Tints the icon with the hint color, insets it by 9dp and routes clicks through an
     * ActionClickListener of kind 0, which just invokes the callback.
     */
    public static final void setupIcon(ImageView imageView, SuggestionBar bar, int resId, String desc, Function0 callback) {
        imageView.setImageResource(resId);
        imageView.setColorFilter(bar.theme.hint);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int p = (int) (9 * bar.density);
        imageView.setPadding(p, p, p, p);
        imageView.setContentDescription(desc);
        imageView.setOnClickListener(new ActionClickListener(callback));
    }

    public final TextView getChip() {
        return this.chip;
    }

    public final ImageView getBoardButton() {
        return this.boardButton;
    }

    public final BarMode getMode() {
        return this.mode;
    }

    public final ImageView getPalette() {
        return this.paletteButton;
    }

    public final ScrollingTextView getTicker() {
        return this.ticker;
    }

    public final void setChip(String text) {
        // Only a changed text triggers a layout pass, since onMeasure derives the chip width from
        // the text.
        if (!this.chip.getText().toString().equals(text)) {
            this.chip.setText(text);
            requestLayout();
        }
    }

    public final void setTicker(List<String> headlines) {
        // Joins the headlines with a spaced bullet; limit -1 means no truncation, so the ellipsis
        // is never added. An empty list gives empty text yet still switches to ticker mode.
        this.ticker.setText(CollectionsKt.joinToString(headlines, "     •     ", "", "", -1, "...", null));
        applyMode(BarMode.TICKER);
    }

    public final void setHint(String text) {
        this.hintView.setText(text);
        applyMode(BarMode.HINT);
    }

    /**
     * Shows the candidates, the first one in bold. A non-empty preprocessor word is added in the
     * hint color, right after the first candidate when other is set, else at the end.
     */
    public final void showCandidates(List<String> words, String preprocessor, boolean other) {
        // Rebuilds the row on every call, dropping the previous candidate views.
        this.candidateRow.removeAllViews();
        int index = 0;
        for (String word : words) {
            int i = index + 1;
            // Throws if the index has wrapped negative from overflow.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String value = word;
            this.candidateRow.addView(createCandidateView(value, index == 0, false));
            // Example: words [a, b] and preprocessor x give a, x, b with other set and a, b, x
            // without it. With no words and other set, the preprocessor word is not shown.
            if (index == 0 && other && preprocessor != null && preprocessor.length() != 0) {
                this.candidateRow.addView(createCandidateView(preprocessor, false, true));
            }
            index = i;
        }
        if (!other && preprocessor != null && preprocessor.length() != 0) {
            this.candidateRow.addView(createCandidateView(preprocessor, false, true));
        }
        // Resets the scroll so the first candidate is in view for new results.
        this.candidateScroll.scrollTo(0, 0);
        applyMode(BarMode.CANDIDATES);
    }

    public final void applyMode(BarMode mode0) {
        this.mode = mode0;
        // Visibility 0 shows a view and 8 (GONE) hides it; the hidden ones are still laid out to
        // the same area.
        int i = 8;
        this.candidateScroll.setVisibility(mode0 == BarMode.CANDIDATES ? 0 : 8);
        this.ticker.setVisibility(mode0 == BarMode.TICKER ? 0 : 8);
        TextView hint = this.hintView;
        if (mode0 == BarMode.HINT) {
            i = 0;
        }
        hint.setVisibility(i);
    }

    /**
     * Every candidate fills the row height, is at least 56dp wide and shows a rounded highlight
     * only while pressed; a click passes the word to a ButtonClickListener of kind 2.
     */
    public final TextView createCandidateView(String word, boolean isPrimary, boolean isPreprocessor) {
        TextView view = new TextView(getContext());
        view.setText(word);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        view.setTextColor(isPreprocessor ? this.theme.hint : this.theme.text);
        view.setTypeface(isPrimary ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (14 * this.density), 0, (int) (14 * this.density), 0);
        view.setMinWidth((int) (56 * this.density));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, KeyTheme.createRoundedDrawable(this.theme.keyPressed, 6.0f, this.density, null));
        // The empty state set matches any state, so it has to come after the pressed state or the
        // highlight would never show.
        background.addState(new int[0], new ColorDrawable(0));
        view.setBackground(background);
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new ButtonClickListener(this, word, 2));
        return view;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Uses the chip width measured in onMeasure. Example at density 2, width 1080 and a 148px
        // chip: chip at 12..160, top at (84 - 60) / 2 = 12; content 168..920; board 920..1000;
        // palette 1000..1080.
        int i = right - left;
        int height = bottom - top;
        View chipView = this.chip;
        int i2 = chipView.getMeasuredWidth();
        int y = (height - this.barHeight) / 2;
        chipView.layout(this.padding, y, this.padding + i2, y + this.barHeight);
        int startX = this.padding + i2 + this.gap;
        int endX = i - (this.iconWidth * 2);
        for (View it : (List<View>) CollectionsKt.listOf(new View[]{this.candidateScroll, this.hintView, this.ticker})) {
            // When the icons leave no room, the right edge is held at startX so the content views
            // get zero width rather than negative.
            it.layout(startX, 0, endX < startX ? startX : endX, height);
        }
        this.boardButton.layout(endX, 0, endX + this.iconWidth, height);
        this.paletteButton.layout(endX + this.iconWidth, 0, i, height);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered width in any measure mode and always reports rowHeight as the height.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        TextView chipView = this.chip;
        CharSequence charSequence = chipView.getText();
        String text = charSequence == null ? "" : charSequence.toString();
        // Measures the text with the chip's own paint, rounding up; empty or null text counts as
        // zero.
        int textWidth = (int) (float) Math.ceil(text.length() == 0 ? 0.0f : chipView.getPaint().measureText(text));
        int desired = chipView.getPaddingLeft() + textWidth + chipView.getPaddingRight();
        // Clamps the chip between 40dp and 45% of the bar width; Kotlin's coerceIn throws if that
        // maximum falls below the minimum. Example: density 2, width 1080, 100px text: 100 + 24 +
        // 24 = 148, inside 80..486.
        int chipWidth = RangesKt.coerceIn(desired, (int) (40 * this.density), (int) (((float) width) * 0.45f));
        // 1073741824 is MeasureSpec.EXACTLY, so the chip takes exactly this width and the 30dp bar
        // height, which onLayout reads back.
        chipView.measure(View.MeasureSpec.makeMeasureSpec(chipWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.barHeight, 1073741824));
        for (ImageView imageView : (List<ImageView>) CollectionsKt.listOf(new ImageView[]{this.boardButton, this.paletteButton})) {
            imageView.measure(View.MeasureSpec.makeMeasureSpec(this.iconWidth, 1073741824), View.MeasureSpec.makeMeasureSpec(this.rowHeight, 1073741824));
        }
        // Content width is what is left after padding, chip, gap and two icons, floored at zero;
        // in the example 1080 - 12 - 148 - 8 - 160 = 752, matching 920 - 168 in onLayout.
        int mainW = (((width - this.padding) - chipWidth) - this.gap) - (this.iconWidth * 2);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mainW < 0 ? 0 : mainW, 1073741824);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(this.rowHeight, 1073741824);
        this.candidateScroll.measure(widthSpec, heightSpec);
        this.hintView.measure(widthSpec, heightSpec);
        this.ticker.measure(widthSpec, heightSpec);
        setMeasuredDimension(width, this.rowHeight);
    }
}
