/*
 * Builds the handwriting panel as a vertical stack: a sideways-scrolling strip of pen-colour dots
 * plus pen-size and board-colour cycle buttons, the HandwritingView canvas stretched over the
 * remaining height, and a row of weighted text buttons. Each button forwards its click through
 * ClickAction or PenClickListener to a BoardAction or setPen. These change the canvas or call the
 * export and navigation callbacks passed to the constructor. refresh reads the canvas, sizeIndex
 * and boardColorIndex and repaints the button state, so any change to these is followed by
 * refresh; the canvas's onChanged listener does this for stroke edits.
 */
package app.keyboard.ui;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.values.LabeledCode;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

/**
 * Lays out the pen-colour row, canvas, and bottom action bar around
 * [HandwritingView]. Keeps all button state here so the canvas stays a pure
 * drawing surface.
 */
public final class BoardView extends LinearLayout {

    /**
     * The pen palette, shown left to right; its first entry becomes the initial pen colour.
     */
    public static final List<Integer> penColors = CollectionsKt.listOf(new Integer[] {
        -1,
        -8090,
        -7679745,
        -28757,
        -15658735,
        -1754827
    });

    /**
     * Display density used to turn dp into pixels: 26dp at density 2.0 is 52px, and the int casts
     * truncate.
     */
    public final float density;

    /**
     * The drawing surface, created with the strokes list passed to the constructor.
     */
    public final HandwritingView board;

    public final KeyTheme theme;

    /**
     * One entry per pen colour, in penColors order, pairing the colour with its dot view; refresh
     * walks it to highlight the dot that matches the canvas pen.
     */
    public final ArrayList<LabeledCode<Integer, View>> penButtons;

    /**
     * Both cycle buttons start with empty text, and refresh fills in the size glyph and the board
     * label.
     */
    public final TextView sizeButton;

    public final TextView boardButton;

    /**
     * Kept so refresh can dim it when the board is empty.
     */
    public final TextView undoButton;

    public final TextView clearButton;

    /**
     * Relabelled by setPrimaryAction and styled with the accent colours.
     */
    public final TextView primaryButton;

    /**
     * Shown or hidden by setPrimaryAction.
     */
    public final TextView saveButton;

    /** Index into [sizes]: 0, 1, 2 → thin, medium, thick. */
    public int sizeIndex;

    /**
     * Pen widths in dp for setPenWidthDp; sizeIndex starts at 1, so the first pen width is 4.0.
     */
    public final List<Float> sizes;

    /** Board backgrounds with their label strings: chalkboard green, white, transparent. */
    public final List<LabeledCode<Integer, Integer>> boardColors;

    /**
     * Index into boardColors, starting at 0; setBoardColor falls back to 0 when no code matches.
     */
    public int boardColorIndex;

    /**
     * Export callbacks that receive the rendered bitmap from BoardAction kinds 4, 5 and 6
     * respectively.
     */
    public final ServiceCallbackAdapter copyAction;

    public final ServiceCallbackAdapter copyImageAction;

    public final ServiceCallbackAdapter saveAction;

    /**
     * Invoked with no argument by the back button.
     */
    public final PanelAction backAction;

    /**
     * Invoked by the export kinds when rendering yields no bitmap.
     */
    public final ServiceGetter exportFailedAction;

    public BoardView(
        GallanixInputMethodService imeService,
        KeyTheme theme,
        List<Stroke> strokes,
        ServiceCallbackAdapter copyAction,
        ServiceCallbackAdapter copyImageAction,
        ServiceCallbackAdapter saveAction,
        PanelAction backAction,
        ServiceGetter exportFailedAction
    ) {
        super(imeService);

        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(strokes, "strokes");
        this.theme = theme;
        this.copyAction = copyAction;
        this.copyImageAction = copyImageAction;
        this.saveAction = saveAction;
        this.backAction = backAction;
        this.exportFailedAction = exportFailedAction;

        // Read before any view is sized, since every dp conversion below depends on it.
        this.density = getResources().getDisplayMetrics().density;

        this.board = new HandwritingView(imeService, strokes);

        this.penButtons = new ArrayList();

        this.sizeIndex = 1;

        this.sizes = CollectionsKt.listOf(new Float[] {
            2.5f,
            4.0f,
            7.0f
        });

        // Each entry pairs a board colour code with the string resource id used for the board
        // button's label.
        LabeledCode<Integer, Integer>[] boardChoices = new LabeledCode[] {
            new LabeledCode<>(
            -14994647,
            2131558435
        ),
            new LabeledCode<>(
            -1,
            2131558451
        ),
            new LabeledCode<>(
            0,
            2131558430
        )
        };

        this.boardColors = CollectionsKt.listOf(boardChoices);

        setOrientation(
            LinearLayout.VERTICAL
        );

        setBackgroundColor(
            this.theme.background
        );

        /* Top strip: pen colours, pen size and board colour. */

        LinearLayout topBar = new LinearLayout(
            getContext()
        );

        topBar.setOrientation(
            LinearLayout.HORIZONTAL
        );

        // 16 is Gravity.CENTER_VERTICAL, which centres the dots and buttons in the strip.
        topBar.setGravity(
            16
        );

        int padding = (int) (8 * this.density);

        topBar.setPadding(
            padding,
            0,
            padding,
            0
        );

        // Each dot gets a kind-0 PenClickListener, which calls setPen with that dot's colour.
        for (int color : penColors) {
            View dot = new View(
                getContext()
            );

            // The hex text of the ARGB int, for example ffffffff for -1.
            dot.setContentDescription(
                "pen colour " + Integer.toHexString(color)
            );

            dot.setOnClickListener(
                new PenClickListener(
                this,
                color,
                0
            )
            );

            this.penButtons.add(
                new LabeledCode<>(
                color,
                dot
            )
            );

            int size = (int) (26 * this.density);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                size,
                size
            );

            int dotMargin = (int) (4 * this.density);

            lp.setMargins(
                dotMargin,
                0,
                dotMargin,
                0
            );

            topBar.addView(
                dot,
                lp
            );
        }

        /* Pen size and background colour cycle buttons */

        this.sizeButton = createIconButton(
            new BoardAction(
            this,
            7
        )
        );

        this.sizeButton.setContentDescription(
            "pen size"
        );

        // 30dp is reused as the height of both cycle buttons.
        int opaquePadding = (int) (30 * this.density);

        LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(
            (int) (44 * this.density),
            opaquePadding
        );

        sizeParams.setMarginStart(
            (int) (10 * this.density)
        );

        topBar.addView(
            this.sizeButton,
            sizeParams
        );

        this.boardButton = createIconButton(
            new BoardAction(
            this,
            8
        )
        );

        this.boardButton.setContentDescription(
            "board colour"
        );

        // -2 is WRAP_CONTENT, so the board button grows to fit its label.
        LinearLayout.LayoutParams boardParams = new LinearLayout.LayoutParams(
            -2,
            opaquePadding
        );

        boardParams.setMarginStart(
            padding
        );

        topBar.addView(
            this.boardButton,
            boardParams
        );

        // The scroll view lets the strip pan sideways when the dots and buttons are wider than the
        // panel.
        HorizontalScrollView topScroll = new HorizontalScrollView(
            getContext()
        );

        topScroll.setHorizontalScrollBarEnabled(
            false
        );

        topScroll.addView(
            topBar
        );

        // -1 is MATCH_PARENT, and the strip is fixed at 40dp high.
        addView(
            topScroll,
            new LinearLayout.LayoutParams(
            -1,
            (int) (40 * this.density)
        )
        );

        /* The canvas. */

        this.board.setPenColor(
            penColors.get(0).intValue()
        );

        // The canvas starts with the first palette colour and the width at sizeIndex, which is
        // what refresh will highlight.
        this.board.setPenWidthDp(
            this.sizes.get(this.sizeIndex).floatValue()
        );

        // A kind-0 BoardAction as onChanged makes every stroke change call refresh.
        this.board.setOnChanged(
            new BoardAction(
            this,
            0
        )
        );

        // Zero height with weight 1 gives the canvas all the height left after the 40dp strip and
        // the 46dp action row.
        LinearLayout.LayoutParams canvasParams = new LinearLayout.LayoutParams(
            -1,
            0,
            1.0f
        );

        int padding2 = (int) (6 * this.density);

        canvasParams.setMargins(
            padding2,
            0,
            padding2,
            (int) (4 * this.density)
        );

        addView(
            this.board,
            canvasParams
        );

        /* Bottom row: back, undo, clear, copy as image, primary action, save image */

        LinearLayout actionRow = new LinearLayout(
            getContext()
        );

        actionRow.setOrientation(
            LinearLayout.HORIZONTAL
        );

        // The weights 0.9, 0.7, 0.9, 1.0, 1.3 and 0.9 sum to 5.7, so the 1.3 button takes about
        // 23% of the row. The first and fourth buttons are not stored because refresh and
        // setPrimaryAction never touch them.
        createActionButton(
            this,
            actionRow,
            "ABC",
            "back to keys",
            0.9f,
            new BoardAction(
            this,
            1
        )
        );

        this.undoButton = createActionButton(
            this,
            actionRow,
            "↶",
            "undo",
            0.7f,
            new BoardAction(
            this,
            2
        )
        );

        String copyPadClear = getContext()
            .getString(
            2131558431
        );

        Intrinsics.checkNotNullExpressionValue(copyPadClear, "getString(...)");

        this.clearButton = createActionButton(
            this,
            actionRow,
            copyPadClear,
            "clear board",
            0.9f,
            new BoardAction(
            this,
            3
        )
        );

        String primaryAction = getContext()
            .getString(
            2131558433
        );

        Intrinsics.checkNotNullExpressionValue(primaryAction, "getString(...)");

        createActionButton(
            this,
            actionRow,
            primaryAction,
            "copy as image",
            1.0f,
            new BoardAction(
            this,
            4
        )
        );

        String saveImageAction = getContext()
            .getString(
            2131558440
        );

        Intrinsics.checkNotNullExpressionValue(saveImageAction, "getString(...)");

        this.primaryButton = createActionButton(
            this,
            actionRow,
            saveImageAction,
            "primary action",
            1.3f,
            new BoardAction(
            this,
            5
        )
        );

        // Overrides the neutral colours set in createActionButton.
        this.primaryButton.setTextColor(
            this.theme.textOnAccent
        );

        this.primaryButton.setBackgroundColor(
            this.theme.accent
        );

        String shareAction = getContext()
            .getString(
            2131558443
        );

        Intrinsics.checkNotNullExpressionValue(shareAction, "getString(...)");

        this.saveButton = createActionButton(
            this,
            actionRow,
            shareAction,
            "save image",
            0.9f,
            new BoardAction(
            this,
            6
        )
        );

        addView(
            actionRow,
            new LinearLayout.LayoutParams(
            -1,
            (int) (46 * this.density)
        )
        );

        // Must run last, because refresh dereferences the size, board, undo and clear buttons,
        // which are only assigned above.
        refresh();
    }

    /** Adds a weighted text button to [row] and returns it. */
    public static final TextView createActionButton(
        BoardView boardView,
        LinearLayout row,
        String label,
        String description,
        float weight,
        Function0 action
    ) {
        TextView button = new TextView(
            boardView.getContext()
        );

        button.setText(
            label
        );

        // 17 is Gravity.CENTER.
        button.setGravity(
            17
        );

        KeyTheme theme = boardView.theme;

        button.setTextColor(
            theme.text
        );

        button.setTypeface(
            Typeface.DEFAULT_BOLD
        );

        // Unit 2 is COMPLEX_UNIT_SP, so the label is 13sp.
        button.setTextSize(
            2,
            13.0f
        );

        button.setBackgroundColor(
            theme.keyFunctional
        );

        button.setContentDescription(
            description
        );

        // ClickAction kind 0 just invokes action on each click.
        button.setOnClickListener(
            new ClickAction(
            action,
            0
        )
        );

        // Zero width with the given weight splits the row's width by weight, and -1 fills the row
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            0,
            -1,
            weight
        );

        // Leaves a 1dp gap after each button.
        params.setMarginEnd(
            (int) (1 * boardView.density)
        );

        row.addView(
            button,
            params
        );

        return button;
    }

    /**
     * Accessor used by BoardAction; returns the same canvas as the board field.
     */
    public final HandwritingView getBoard() {
        return this.board;
    }

    /**
     * Changes only the pen colour; refresh then moves the enlarged dot to the new colour.
     */
    public final void setPen(
        int color
    ) {
        this.board.setPenColor(
            color
        );

        refresh();
    }

    /** Selects the board background matching [color], or the first one if none matches. */
    public final void setBoardColor(
        int color
    ) {
        // A linear search for the first entry whose code equals color: 0 finds index 2, while a
        // code not in the list leaves -1, which falls back to 0.
        Iterator<LabeledCode<Integer, Integer>> iterator = this.boardColors.iterator();

        int index = 0;

        while (true) {
            if (!iterator.hasNext()) {
                index = -1;

                break;
            }

            if (iterator.next().code.intValue() == color) {
                break;
            }

            index++;
        }

        this.boardColorIndex = index >= 0 ? index : 0;

        // Applies the stored entry's code, which equals color whenever a match was found.
        int code = this.boardColors.get(this.boardColorIndex).code.intValue();

        this.board.setBoardColor(
            code
        );

        refresh();
    }

    /** Sets the primary button's label and shows or hides the save button. */
    public final void setPrimaryAction(
        String label,
        boolean showEnter
    ) {
        this.primaryButton.setText(
            label
        );

        // 0 and 8 are View.VISIBLE and View.GONE; a GONE button takes no space, so the others
        // share its weight.
        this.saveButton.setVisibility(
            showEnter ? 0 : 8
        );
    }

    /**
     * Builds a rounded, padded cycle button with empty text; refresh supplies the text later.
     */
    public final TextView createIconButton(
        Function0 action
    ) {
        TextView button = new TextView(
            getContext()
        );

        button.setText(
            ""
        );

        button.setGravity(
            17
        );

        button.setTextColor(
            this.theme.text
        );

        button.setTextSize(
            2,
            12.0f
        );

        button.setTypeface(
            Typeface.DEFAULT_BOLD
        );

        int buttonPadding = (int) (10 * this.density);

        button.setPadding(
            buttonPadding,
            0,
            buttonPadding,
            0
        );

        button.setBackground(
            KeyTheme.createRoundedDrawable(
            this.theme.keyFunctional,
            8.0f,
            this.density,
            null
        )
        );

        // ClickAction kind 1 also just invokes action.
        button.setOnClickListener(
            new ClickAction(
            action,
            1
        )
        );

        return button;
    }

    /**
     * Re-derives all button appearance from the current state, so calling it twice gives the same
     * result.
     */
    public final void refresh() {
        Iterator<LabeledCode<Integer, View>> iterator = this.penButtons.iterator();

        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

        while (true) {
            boolean z = false;

            if (!iterator.hasNext()) {
                break;
            }

            Object obj = iterator.next();

            Intrinsics.checkNotNullExpressionValue(obj, "next(...)");

            LabeledCode<Integer, View> labeledCode = (LabeledCode) obj;

            int code = labeledCode.code
                .intValue();

            View view = labeledCode.value;

            // The dot whose colour equals the canvas pen is the selected one; a pen colour outside
            // penColors leaves no dot highlighted.
            if (code == this.board.getPenColor()) {
                z = true;
            }

            // Each dot is drawn in its own colour; the last argument switches between accent for
            // the selected dot and hint for the others.
            view.setBackground(
                KeyTheme.createRoundedDrawable(
                code,
                13.0f,
                this.density,
                z ? this.theme.accent : this.theme.hint
            )
            );

            view.setScaleX(
                z ? 1.15f : 1.0f
            );

            // Copies the X scale so the dot grows evenly.
            view.setScaleY(
                view.getScaleX()
            );
        }

        /* pen-size glyph and board colour */

        this.sizeButton.setText(
            this.sizeIndex == 0 ? "•" : this.sizeIndex == 1 ? "●" : "⬤"
        );

        // The label comes from the selected entry's string resource id.
        this.boardButton.setText(
            getContext()
                .getString(
                boardColors.get(this.boardColorIndex).value.intValue()
            )
        );

        // An in-progress path also counts as content, matching the check in clear; undo looks only
        // at finished strokes.
        boolean isEmpty = this.board.strokes.isEmpty() && this.board.currentPath == null;

        // Alpha only dims; clicks still arrive when the board is empty.
        this.undoButton.setAlpha(
            isEmpty ? 0.4f : 1.0f
        );

        this.clearButton.setAlpha(
            isEmpty ? 0.4f : 1.0f
        );
    }

}
