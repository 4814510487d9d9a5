/*
 * Runs one of nine board actions, chosen by kind, each time it is invoked as a no-argument
 * callback. Kind 0 refreshes the board's buttons, 1 goes back, 2 undoes, 3 clears, 4 to 6 render
 * and export the drawing, 7 cycles the pen width, and any other kind (the board button uses 8)
 * cycles the board background. BoardView creates one instance per button and one more as the
 * canvas's change listener, so stroke edits made by kinds 2 and 3 reach refresh through onChanged.
 * Every branch reads and writes the BoardView and its HandwritingView directly; nothing is kept
 * here beyond the two final fields.
 */
package app.keyboard.ui;

import android.graphics.Bitmap;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The actions behind the drawing board's buttons and change listener,
 * selected by [kind].
 */
public final class BoardAction implements Function0 {

    /**
     * Selects the branch taken in invoke; it is fixed at construction.
     */
    public final int kind;

    /**
     * The view whose fields and canvas every branch reads and mutates.
     */
    public final BoardView board;

    public BoardAction(BoardView board, int kind) {
        this.kind = kind;
        this.board = board;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // A kind-0 instance is installed as the canvas's onChanged listener, so any
                    // stroke change re-syncs the button state through this branch.
                    board.refresh();
                }
            break;
            case 1:
                {
                    board.backAction.invoke();
                }
            break;
            case 2:
                {
                    HandwritingView handwritingView = board.getBoard();

                    List<Stroke> strokes = handwritingView.strokes;

                    // Undo removes only the newest finished stroke and leaves an in-progress path
                    // alone; an empty list makes this a no-op.
                    if (!strokes.isEmpty()) {
                        int lastIndex = strokes.size() - 1;

                        strokes.remove(lastIndex);

                        handwritingView.invalidate();

                        // Notifying onChanged (normally a kind-0 instance) lets refresh dim undo
                        // and clear once the last stroke is gone.
                        Function0 listener = handwritingView.onChanged;

                        if (listener != null) {
                            listener.invoke();
                        }
                    }

                    return Unit.INSTANCE;
                }
            case 3:
                {
                    HandwritingView handwritingView = board.getBoard();

                    List<Stroke> strokes = handwritingView.strokes;

                    boolean clearStrokes;

                    // A board holding only an in-progress path still counts as non-empty, so clear
                    // also drops the half-drawn path and its buffered points.
                    if (!strokes.isEmpty() || handwritingView.currentPath != null) {
                        clearStrokes = true;
                    } else {
                        clearStrokes = false;
                    }

                    if (clearStrokes) {
                        strokes.clear();

                        handwritingView.currentPath = null;

                        handwritingView.currentPoints.clear();

                        handwritingView.invalidate();

                        Function0 listener = handwritingView.onChanged;

                        if (listener != null) {
                            listener.invoke();
                        }
                    }

                    return Unit.INSTANCE;
                }
            case 4:
                {
                    BoardView boardView = board;

                    // The three export kinds render the same way and differ only in the callback
                    // that receives the bitmap; a null render calls exportFailedAction instead.
                    Bitmap bitmap = HandwritingView.renderBitmap$default(
                        boardView.getBoard(),
                        0,
                        3
                    );

                    if (bitmap != null) {
                        boardView.copyAction.invoke(bitmap);
                    } else {
                        boardView.exportFailedAction.invoke();
                    }

                    return Unit.INSTANCE;
                }
            case 5:
                {
                    BoardView boardView = board;

                    Bitmap bitmap = HandwritingView.renderBitmap$default(
                        boardView.getBoard(),
                        0,
                        3
                    );

                    if (bitmap != null) {
                        boardView.copyImageAction.invoke(bitmap);
                    } else {
                        boardView.exportFailedAction.invoke();
                    }

                    return Unit.INSTANCE;
                }
            case 6:
                {
                    BoardView boardView = board;

                    Bitmap bitmap = HandwritingView.renderBitmap$default(
                        boardView.getBoard(),
                        0,
                        3
                    );

                    if (bitmap != null) {
                        boardView.saveAction.invoke(bitmap);
                    } else {
                        boardView.exportFailedAction.invoke();
                    }

                    return Unit.INSTANCE;
                }
            case 7:
                {
                    BoardView boardView = board;

                    int sizeIndex = boardView.sizeIndex;

                    // Pre-increment, then wrap: with three sizes, index 1 becomes 2 and index 2
                    // becomes (3 % 3) = 0, so the button cycles through the widths in order.
                    boardView.sizeIndex = ++sizeIndex %
                        boardView.sizes.size();

                    int index = boardView.sizeIndex;

                    // The new width is handed to the canvas, and the refresh below updates the
                    // size glyph.
                    boardView.board.setPenWidthDp(
                        boardView.sizes.get(index).floatValue()
                    );

                    boardView.refresh();
                }

            break;
            default:
                {
                    BoardView boardView = board;

                    int boardColorIndex = boardView.boardColorIndex;

                    // Same wrap-around as the size cycle, here over the board background entries.
                    boardView.boardColorIndex = ++boardColorIndex %
                        boardView.boardColors.size();

                    int index = boardView.boardColorIndex;

                    int code = boardView.boardColors
                        .get(index)
                        .code
                        .intValue();

                    HandwritingView handwritingView = boardView.getBoard();

                    handwritingView.setBoardColor(code);

                    Function0 listener = handwritingView.getOnChanged();

                    if (listener != null) {
                        listener.invoke();
                    }

                    // Keeps the pen from matching the new board: a -1 board with a -1 pen moves
                    // the pen to -15658735, and the -14994647 board with a -15658735 pen moves the
                    // pen to -1.
                    if (code == -1 && handwritingView.getPenColor() == -1) {
                        handwritingView.setPenColor(-15658735);
                    }

                    if (
                        code == -14994647 &&
                        handwritingView.getPenColor() == -15658735
                    ) {
                        handwritingView.setPenColor(-1);
                    }

                    // The pen change above happens after onChanged has already run, so this
                    // refresh is what moves the pen-dot highlight.
                    boardView.refresh();
                }

            break;
        }

        // Cases that break end here, so every kind returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
