/*
 * Plays the system's part in the tests. It builds a focused EditText inside a Robolectric activity
 * and creates the real service. It then writes the editor's connection and EditorInfo into
 * InputMethodService's private fields by reflection before creating and starting the input view.
 * Key taps go through KeyboardView's own touch handling at the centre of a key's region, and the
 * layout is redone and the main looper drained so posted work runs before a test asserts. start
 * must come before find, tap or type, which read the service's root and keyboard view.
 */
package tv.gallanix.keyboard.ime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

import app.keyboard.layout.KeyCode;
import app.keyboard.ui.KeyRegion;
import app.keyboard.ui.KeyboardView;

/** Does the host's part: binds the real service to an EditText and taps keys through KeyboardView. */
public final class Harness {
    /** A text field that asks for sentence caps. */
    public static EditText editor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        edit.setInputType(edit.getInputType() | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        activity.setContentView(edit);
        edit.requestFocus();
        return edit;
    }

    /**
     * The order matters. The connection is bound before onCreateInputView and onStartInputView,
     * which read getCurrentInputEditorInfo, and the final layout gives the keys their bounds.
     */
    public static GallanixInputMethodService start(EditText edit) {
        // no test reaches the real feeds: unless a test serves one, the feed is a closed local port
        android.content.SharedPreferences prefs = edit.getContext().getSharedPreferences("gallanix_keyboard", 0);
        // Written only when absent, so a test that stored its own feed URL first keeps it.
        if (!prefs.contains("news_feed_url")) {
            prefs.edit().putString("news_feed_url", "http://127.0.0.1:9/").commit();
        }
        GallanixInputMethodService svc = Robolectric.setupService(GallanixInputMethodService.class);
        bind(svc, edit);
        svc.setInputView(svc.onCreateInputView());
        svc.onStartInputView(svc.getCurrentInputEditorInfo(), false);
        layout(svc);
        return svc;
    }

    /** What the system does when the editor gains focus: hands the service its connection. */
    public static void bind(GallanixInputMethodService svc, EditText edit) {
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info from the EditText, such as its input type and content
        // MIME types, so the service sees the editor's real attributes; the package name is added
        // afterwards.
        InputConnection ic = edit.onCreateInputConnection(info);
        info.packageName = edit.getContext().getPackageName();
        set(svc, "mStartedInputConnection", ic);
        set(svc, "mInputEditorInfo", info);
        set(svc, "mInputStarted", true);
    }

    /**
     * The lookup is on InputMethodService itself because getDeclaredField does not search
     * superclasses. Any reflection failure becomes an AssertionError that fails the test.
     */
    private static void set(Object target, String name, Object value) {
        try {
            Field f = InputMethodService.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void layout(GallanixInputMethodService svc) {
        View root = svc.root;
        // A fixed width of 1080 and at most 2000 pixels of height give repeatable key bounds.
        // Laying out at the measured size and then idling the looper lets posted view updates run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The region of the key with this label in either case, or of space/enter/shift/backspace/... by name. */
    public static KeyRegion find(GallanixInputMethodService svc, String name) {
        layout(svc);
        for (Object o : svc.keyboardView.keyBounds) {
            KeyRegion r = (KeyRegion) o;
            // A CHAR key matches only by label. Other keys also match by enum name, such as space
            // or backspace, ignoring case, and the first match wins.
            if (r.key.label.equalsIgnoreCase(name) || (r.key.code != KeyCode.CHAR && r.key.code.name().equalsIgnoreCase(name))) {
                return r;
            }
        }
        throw new AssertionError("no key " + name);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event times are the same instant and metaState is 0. The event is recycled once
        // dispatched, because MotionEvent objects come from a pool.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    public static void tap(GallanixInputMethodService svc, String name) {
        KeyRegion r = find(svc, name);
        KeyboardView kv = svc.keyboardView;
        touch(kv, MotionEvent.ACTION_DOWN, r.rect.centerX(), r.rect.centerY());
        touch(kv, MotionEvent.ACTION_UP, r.rect.centerX(), r.rect.centerY());
        // Idling after the up lets any action the key posted finish before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps keys named in a space-separated list. */
    public static void type(GallanixInputMethodService svc, String keys) {
        // trim() and the \s+ split tolerate extra spaces; an unknown name makes find throw.
        for (String k : keys.trim().split("\\s+")) {
            tap(svc, k);
        }
    }
}
