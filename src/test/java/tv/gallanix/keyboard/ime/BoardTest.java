/*
 * Exercises the drawing-board panel through its real views. Helpers open the board from the bar
 * button, draw one gesture per call with dispatched touch events, and press toolbar buttons found
 * by content description. The first test walks the toolbar: undo, clear, pen and board settings,
 * clipboard export, insertion into the editor, saving, and the return to keys. The others check
 * how boardPlan picks a route from the editor's package and accepted MIME types, how a refused
 * insert is remembered in preferences, and how renderBitmap sizes its output and returns null.
 */
package tv.gallanix.keyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.keyboard.ui.BoardRoute;
import app.keyboard.ui.BoardView;
import app.keyboard.ui.HandwritingView;
import app.keyboard.ui.Stroke;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardTest {
    /**
     * A down, one move and an up form a single gesture; the stroke counts asserted below expect
     * each call to add exactly one stroke.
     */
    static void stroke(HandwritingView v, float x, float y) {
        Harness.touch(v, MotionEvent.ACTION_DOWN, x, y);
        Harness.touch(v, MotionEvent.ACTION_MOVE, x + 40, y + 20);
        Harness.touch(v, MotionEvent.ACTION_UP, x + 80, y + 10);
    }

    /**
     * Clicks the first view whose content description contains the text; if nothing matches,
     * get(0) throws and the test fails.
     */
    static void press(BoardView board, String description) {
        ArrayList<View> found = new ArrayList<>();
        board.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    /**
     * The panel is laid out again after the click so the board's views have sizes before touches
     * arrive. The cast expects the bar button to have made the board the service's panel.
     */
    static BoardView open(GallanixInputMethodService svc) {
        svc.bar.boardButton.performClick();
        Harness.layout(svc);
        return (BoardView) svc.panel;
    }

    @Test
    public void drawCopyInsertSaveAndBack() throws Exception {
        EditText edit = Harness.editor();
        List<ContentInfo> received = new ArrayList<>();
        edit.setOnReceiveContentListener(new String[] {"image/*"}, (view, payload) -> {
            received.add(payload);
            return null;
        });
        GallanixInputMethodService svc = Harness.start(edit);
        BoardView board = open(svc);
        assertEquals("Insert", board.primaryButton.getText().toString());

        // With no strokes yet, copying shows a toast instead of putting anything on the clipboard.
        press(board, "copy as image");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Nothing to export"));

        HandwritingView canvas = board.getBoard();
        stroke(canvas, 100, 100);
        stroke(canvas, 300, 150);
        // Two strokes then undo leave one. Clear then removes the rest and dims the undo button to
        // alpha 0.4.
        press(board, "undo");
        assertEquals(1, canvas.getStrokeCount());
        press(board, "clear board");
        assertEquals(0, canvas.getStrokeCount());
        assertEquals(0.4f, board.undoButton.getAlpha(), 0f);

        press(board, "pen colour ffe53935");
        press(board, "pen size");
        press(board, "board colour");
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white, which is what the board colour press
        // leaves as the background.
        assertEquals(-1, canvas.getBoardColor());
        stroke(canvas, 100, 100);
        Stroke s = svc.strokes.get(0);
        assertEquals(0xFFE53935, s.color);
        // The new stroke takes the swatch colour, and its width is 7 dp scaled by the view's
        // density, as set by the pen size press.
        assertEquals(7f * canvas.density, s.width, 0.01f);

        press(board, "copy as image");
        ClipboardManager clip = svc.getSystemService(ClipboardManager.class);
        Uri uri = clip.getPrimaryClip().getItemAt(0).getUri();
        assertEquals("content", uri.getScheme());
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            // 0x89 followed by 'P' are the first two bytes of the PNG signature, so the
            // clipboard's content URI serves a PNG.
            assertEquals(0x89, in.read());
            assertEquals('P', in.read());
        }

        // Because this editor accepts images, the primary action hands the PNG to the
        // receive-content listener rather than sharing or saving it.
        press(board, "primary action");
        assertEquals(1, received.size());
        assertEquals("image/png", received.get(0).getClip().getDescription().getMimeType(0));

        press(board, "save image");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to Pictures/Quill Board/quill-board-"));

        press(board, "back to keys");
        // Back to keys puts the keyboard view back as the content's first child. Reopening still
        // shows one stroke, because strokes live in svc.strokes, the list the canvas draws from.
        assertEquals(svc.keyboardView, svc.content.getChildAt(0));
        assertEquals(1, open(svc).getBoard().getStrokeCount());
    }

    @Test
    public void planRoutes() {
        GallanixInputMethodService svc = Harness.start(Harness.editor());
        BoardView board = open(svc);
        // A plain editor with the service's own package and no image MIME types gets SAVE_ATTACH.
        // Its primary button already saves, so the separate save button is gone.
        assertEquals(BoardRoute.SAVE_ATTACH, svc.boardPlan(svc.getCurrentInputEditorInfo()).route);
        assertEquals(View.GONE, board.saveButton.getVisibility());
        stroke(board.getBoard(), 50, 50);
        press(board, "primary action");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to Pictures/Quill Board/"));

        // Changing only the package name moves the route to SHARE. The chooser carries
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context such as a service.
        svc.getCurrentInputEditorInfo().packageName = "com.whatsapp";
        assertEquals(BoardRoute.SHARE, svc.boardPlan(svc.getCurrentInputEditorInfo()).route);
        press(board, "primary action");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getScheme());

        // Declaring image/png raises the route to INSERT, but a package listed in
        // board_insert_refused falls back to SHARE.
        svc.getCurrentInputEditorInfo().contentMimeTypes = new String[] {"image/png"};
        assertEquals(BoardRoute.INSERT, svc.boardPlan(svc.getCurrentInputEditorInfo()).route);
        svc.prefs.prefs.edit().putString("board_insert_refused", "com.whatsapp").apply();
        assertEquals(BoardRoute.SHARE, svc.boardPlan(svc.getCurrentInputEditorInfo()).route);
    }

    @Test
    public void refusedInsertIsRemembered() {
        GallanixInputMethodService svc = Harness.start(Harness.editor()); // it takes no images
        svc.getCurrentInputEditorInfo().contentMimeTypes = new String[] {"image/png"};
        svc.prefs.prefs.edit().putString("board_insert_refused", "com.whatsapp").apply();
        BoardView board = open(svc);
        assertEquals("Insert", board.primaryButton.getText().toString());
        stroke(board.getBoard(), 50, 50);
        // The insert cannot land in this editor, so the press falls through to the chooser. The
        // editor's package, here the service's own, is then appended to the comma-separated
        // refusal list.
        press(board, "primary action");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals("com.whatsapp," + svc.getPackageName(), svc.prefs.prefs.getString("board_insert_refused", ""));
        press(board, "back to keys");
        // On reopening, the board reflects the refusal with the Save & attach label, while a
        // package not on the list still gets INSERT.
        assertEquals("Save & attach", open(svc).primaryButton.getText().toString());
        svc.getCurrentInputEditorInfo().packageName = "org.example.notes";
        assertEquals(BoardRoute.INSERT, svc.boardPlan(svc.getCurrentInputEditorInfo()).route);
    }

    @Test
    public void renderCropsAndNulls() {
        GallanixInputMethodService svc = Harness.start(Harness.editor());
        HandwritingView canvas = open(svc).getBoard();
        // With no strokes, rendering yields null rather than an empty bitmap.
        assertNull(HandwritingView.renderBitmap$default(canvas, 0, 3));
        // A 4-pixel-wide line from (2,2) to (6,2) is tiny, yet the bitmap comes out square at 48 ×
        // density pixels per side, so small drawings are padded up to that size.
        svc.strokes.add(new Stroke(new float[] {2, 2, 6, 2}, 0xFFFF0000, 4));
        Bitmap bitmap = HandwritingView.renderBitmap$default(canvas, 0, 3);
        int side = (int) (48 * canvas.density);
        assertEquals(side, bitmap.getWidth());
        assertEquals(side, bitmap.getHeight());
        // With the trailing argument 3, the far corner is the opaque colour 0xFF1B3329; with 1,
        // the same corner is fully transparent.
        assertEquals(0xFF1B3329, bitmap.getPixel(side - 1, side - 1));
        assertEquals(0, HandwritingView.renderBitmap$default(canvas, 0, 1).getPixel(side - 1, side - 1));
        // A fresh HandwritingView that was never laid out, over the same one-stroke list, also
        // renders null.
        assertNull(HandwritingView.renderBitmap$default(new HandwritingView(svc, svc.strokes), 0, 3));
    }
}
