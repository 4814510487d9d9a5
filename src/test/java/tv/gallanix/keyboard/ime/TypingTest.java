/*
 * Robolectric tests that tap keys on the service's KeyboardView into a real EditText, then check
 * the editor text, the composing text, key labels or popups. start clears the shared preferences
 * file, sets the language, turns news and word suggestions off, and applies the caller's
 * "key=value" overrides, so each start sees only what the test asks for. start reuses the edit
 * field unless it is null, so a test sets edit to null to get a fresh editor or keeps it to
 * continue in the same text. Held keys and popups are advanced with idle on the main looper's
 * clock instead of real waiting. pick builds on down and idle to hold a key, open its popup and
 * slide to one item.
 */
package tv.gallanix.keyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.keyboard.ui.EmojiPanel;
import app.keyboard.ui.KeyRegion;
import app.keyboard.ui.KeyboardView;
import app.keyboard.ui.Language;
import app.keyboard.ui.PopupMenuState;

/** J8-J10 and the keyboard side of J5: keys tapped through KeyboardView in an EditText. */
@RunWith(RobolectricTestRunner.class)
public class TypingTest {
    /**
     * The editor the next start attaches to. Leaving it set makes later starts type into the same
     * text; null makes start create a new one.
     */
    EditText edit;

    GallanixInputMethodService start(String lang, String... prefs) {
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("gallanix_keyboard", 0)
                .edit().clear().putString("current_language", lang).putBoolean("news_enabled", false)
                .putBoolean("word_suggestions", false);
        for (String p : prefs) {
            String[] kv = p.split("=");
            // A value of a single digit is stored as an int, "true" or "false" as a boolean, and
            // anything else as a string. For example, "height_option=2" stores the int 2 and
            // "sinhala_method=wijesekara" stores the string. A value with two or more digits would
            // be stored as a string.
            if (kv[1].matches("\\d")) e.putInt(kv[0], Integer.parseInt(kv[1]));
            else if (kv[1].matches("true|false")) e.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            else e.putString(kv[0], kv[1]);
        }
        e.commit();
        if (edit == null) edit = Harness.editor();
        return Harness.start(edit);
    }

    String typed(String lang, String keys, String... prefs) {
        // Drops the previous editor so each call types into a new, empty field.
        edit = null;
        Harness.type(start(lang, prefs), keys);
        return edit.getText().toString();
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that becomes due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static KeyRegion down(GallanixInputMethodService svc, String key) {
        KeyRegion r = Harness.find(svc, key);
        // Sends only ACTION_DOWN at the key's centre and returns its region, so the caller can
        // lift or slide later.
        Harness.touch(svc.keyboardView, MotionEvent.ACTION_DOWN, r.rect.centerX(), r.rect.centerY());
        return r;
    }

    @Test
    public void j8TypesEachLanguageAndMethod() {
        assertEquals("කම ", typed("si", "k a m a space"));
        assertEquals("ක්\u200Dර", typed("si", "k r a"));
        assertEquals("අංක", typed("si", "a n k a"));
        // With auto_anusvara off, the same keys give න් before ක instead of ං.
        assertEquals("අන්ක", typed("si", "a n k a", "auto_anusvara=false"));
        // Wijesekara keys are typed in visual order, with the vowel sign ෙ tapped before the
        // consonant, yet the editor ends up with the combined letters such as කො.
        assertEquals("කො කෛ කාම ", typed("si", "ෙ ක ා space ෙ ෙ ක space ක ා ම space", "sinhala_method=wijesekara"));
        assertEquals("ඛා", typed("si", "shift ක ා", "sinhala_method=wijesekara"));
        assertEquals("தமிழ் ", typed("ta", "t h a m i z h space"));
        assertEquals("காம் ", typed("ta", "க ஆ ம ் space", "tamil_method=tamil99"));
        assertEquals("கொ மை ", typed("ta", "ெ க ா space ை ம space", "tamil_method=bamini"));
        // Auto-capitalisation, on by default after clear(), capitalises the first letter of the
        // field and the letter after ". ".
        assertEquals("Hi. Hi ", typed("en", "h i . space h i space"));
        assertEquals("hi ", typed("en", "h i space", "auto_capitalise=false"));
        assertEquals("한글 ", typed("ko", "ㅎ ㅏ ㄴ ㄱ ㅡ ㄹ space"));
        assertEquals("かんじ。 ", typed("ja", "k a n j i . space"));
        assertEquals("αβγ ", typed("el", "α β γ space"));
        // The last three results have no trailing space because no space key is typed.
        assertEquals("سلام", typed("ar", "س ل ا م"));
        assertEquals("שלום", typed("he", "ש ל ו ם"));
        assertEquals("ދިވެ", typed("dv", "ދ ި ވ ެ"));

        // Pending text is shown as the editor's composing text until space commits it.
        edit = null;
        GallanixInputMethodService svc = start("si");
        Harness.type(svc, "k a");
        assertEquals("ක", svc.composingShown);
        assertEquals("ක", edit.getText().toString());
        // While ක is pending, the composing span starts at 0. After onFinishInput the span is gone
        // (-1), and the text stays.
        assertEquals(0, android.view.inputmethod.BaseInputConnection.getComposingSpanStart(edit.getText()));
        svc.onFinishInput();
        assertEquals(-1, android.view.inputmethod.BaseInputConnection.getComposingSpanStart(edit.getText()));
    }

    @Test
    public void j9FunctionKeys() {
        GallanixInputMethodService svc = start("en", "double_space_period=true");
        // Auto-capitalisation gives the first "A". One shift capitalises only the next letter
        // ("Bc"). Two shifts lock capitals until shift is tapped again ("DE", then "f").
        Harness.type(svc, "a space shift b c space shift shift d e shift f");
        assertEquals("A Bc DEf", edit.getText().toString());
        // With double_space_period on, two spaces after a word become ". ". The next line shows
        // that without that preference the two spaces stay as typed.
        Harness.type(svc, "space space");
        assertEquals("A Bc DEf. ", edit.getText().toString());
        assertEquals("a  ", typed("en", "a space space", "auto_capitalise=false"));

        edit = null;
        svc = start("en", "auto_capitalise=false");
        Harness.type(svc, "a b c d");
        down(svc, "backspace");
        // The composing text shows what the repeat has deleted at each point: one character after
        // 330 ms, three after 430 ms, and the field is empty once the key is lifted.
        idle(330);
        assertEquals("abc", svc.composingShown);
        idle(100);
        assertEquals("a", svc.composingShown);
        idle(100);
        // The lift is sent at (0, 0), away from the key, and still ends the hold.
        Harness.touch(svc.keyboardView, MotionEvent.ACTION_UP, 0, 0);
        idle(100);
        assertEquals("", edit.getText().toString());

        edit = Harness.editor();
        edit.setSingleLine();
        // A single-line field with the search action shows 🔍 on the enter key. Enter then sends
        // IME_ACTION_SEARCH to the editor's listener, and the text stays one line.
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ArrayList<Integer> actions = new ArrayList<>();
        edit.setOnEditorActionListener((v, action, event) -> actions.add(action));
        svc = start("en");
        assertEquals("🔍", svc.keyboardView.getEnterLabel());
        Harness.type(svc, "o k enter");
        assertEquals("Ok", edit.getText().toString());
        assertEquals(EditorInfo.IME_ACTION_SEARCH, (int) actions.get(0));

        // Switches to symbols, types 1, moves to the second symbols page for π, then returns to
        // letters with the symbols key followed by alpha.
        Harness.type(svc, "symbols 1 symbols_2 π symbols alpha");
        assertEquals("Ok1π", edit.getText().toString());
        Harness.find(svc, "q"); // the letters are back

        edit = null;
        svc = start("en");
        // After clear() the enabled languages fall back to their defaults, and the language key
        // moves from English to Sinhala. There a phonetic "k" composes ක් and the chip names
        // Sinhala; the next tap shows Tamil.
        Harness.type(svc, "language k");
        assertEquals(Language.SI, svc.language);
        assertEquals("ක්", svc.composingShown);
        assertTrue(svc.bar.getChip().getText().toString().startsWith("Sinhala"));
        Harness.tap(svc, "language");
        assertEquals("Tamil · Phonetic", svc.bar.getChip().getText().toString());
        Harness.tap(svc, "emoji");
        // The emoji key replaces the active panel with an EmojiPanel.
        assertTrue(svc.panel instanceof EmojiPanel);
    }

    @Test
    public void j9ShiftShowsCapitals() {
        GallanixInputMethodService svc = start("en", "auto_capitalise=false");
        Harness.tap(svc, "shift");
        // After one shift, key labels show capitals and the preview on a held key shows "E".
        // Lifting the key types E, and the labels return to lowercase.
        assertEquals("Q", Harness.find(svc, "q").key.label);
        KeyRegion e = down(svc, "e");
        assertEquals("E", svc.keyboardView.previewText.getText().toString());
        Harness.touch(svc.keyboardView, MotionEvent.ACTION_UP, e.rect.centerX(), e.rect.centerY());
        assertEquals("q", Harness.find(svc, "q").key.label);
        // A double shift keeps capital labels after typing, so the editor reads "EAB".
        Harness.type(svc, "shift shift a b");
        assertEquals("Q", Harness.find(svc, "q").key.label);
        assertEquals("EAB", edit.getText().toString());

        // The editor is kept, so French starts on the same text. With shift, the long-press popup
        // on e lists 3 and the capital accented forms, and item 2 is É.
        svc = start("fr", "auto_capitalise=false");
        Harness.tap(svc, "shift");
        assertEquals("[3, È, É, Ê, Ë]", pick(svc, "e", 2));
        assertEquals("É", svc.composingShown);

        edit = null;
        svc = start("el");
        Harness.tap(svc, "shift");
        assertEquals("Β", Harness.find(svc, "β").key.label);
        // In Greek the shifted popup on α offers Ά only. Picking it uses up the one-shot shift, so
        // the label goes back to α.
        assertEquals("[Ά]", pick(svc, "α", 0));
        assertEquals("Ά", edit.getText().toString());
        assertEquals("α", Harness.find(svc, "α").key.label);
    }

    String typedIn(int inputType, String keys) {
        edit = Harness.editor();
        // Adds the given flag or variation to TYPE_CLASS_TEXT on a fresh editor. English is typed
        // with the default preferences, so auto-capitalisation is on.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | inputType);
        Harness.type(start("en"), keys);
        return edit.getText().toString();
    }

    @Test
    public void j9AutoCapitaliseFollowsTheField() {
        // The email variation turns auto-capitalisation off, CAP_CHARACTERS capitalises every
        // letter, and CAP_WORDS capitalises the first letter of each word.
        assertEquals("me", typedIn(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, "m e"));
        assertEquals("AB", typedIn(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, "a b"));
        assertEquals("Hi There ", typedIn(InputType.TYPE_TEXT_FLAG_CAP_WORDS, "h i space t h e r e space"));
    }

    @Test
    public void j8JapanesePunctuationAndKatakana() throws Exception {
        // Typing "-" from the symbols layout inside romaji gives the long mark ー, so "ko-hi-"
        // becomes こーひー.
        assertEquals("こーひー ", typed("ja", "k o symbols - alpha h i symbols - space"));
        edit = null;
        GallanixInputMethodService svc = start("ja");
        Harness.type(svc, "k a");
        // Long-pressing "." offers ?, ! and '. Item 0 commits the composing か followed by the
        // full-width ？.
        assertEquals("[?, !, ']", pick(svc, ".", 0));
        assertEquals("か？", edit.getText().toString());
        Harness.type(svc, "space k a n j i");
        // start turns word_suggestions off, yet the strip still lists the hiragana and katakana
        // forms of the composing kana.
        assertEquals(Arrays.asList("かんじ", "カンジ"), SuggestTest.strip(svc));
        SuggestTest.choose(svc, "カンジ");
        // Choosing カンジ replaces the composing text with no space after it.
        assertEquals("か？ カンジ", edit.getText().toString());
    }

    /** Holds the key until its popup opens, slides to item i and lifts; returns the popup's items. */
    static String pick(GallanixInputMethodService svc, String key, int i) {
        KeyboardView kv = svc.keyboardView;
        KeyRegion r = down(svc, key);
        // The preview must already be showing on the down event, before the hold delay.
        assertTrue(kv.previewPopup.isShowing());
        idle(330);
        PopupMenuState popup = kv.keyPopup;
        assertTrue(popup.window.isShowing());
        // x is the centre of item i. For example, item 2 lies at startScale + 2.5 × itemWidth.
        float x = popup.startScale + (i + 0.5f) * popup.itemWidth;
        // The move and lift happen 40 pixels above the key's top, inside the popup row.
        Harness.touch(kv, MotionEvent.ACTION_MOVE, x, r.rect.top - 40);
        Harness.touch(kv, MotionEvent.ACTION_UP, x, r.rect.top - 40);
        assertNull(kv.keyPopup);
        // The items are read from the saved reference, because the lift must have cleared
        // kv.keyPopup.
        return popup.items.toString();
    }

    @Test
    public void j10PreviewPopupAndSpaceDrag() {
        GallanixInputMethodService svc = start("fr");
        KeyboardView kv = svc.keyboardView;
        pick(svc, "e", 2);
        // Auto-capitalisation is on at the start of the field, so item 2 of the e popup is É.
        // After "backspace c a f" the popup is lowercase and gives "Café".
        assertEquals("É", svc.composingShown);
        Harness.type(svc, "backspace c a f");
        assertEquals("[3, è, é, ê, ë]", pick(svc, "e", 2));
        assertEquals("Café", svc.composingShown);
        Harness.type(svc, "space");
        assertEquals("Café ", edit.getText().toString());

        KeyRegion space = down(svc, "space");
        float y = space.rect.centerY();
        // Dragging the space key 67 density-scaled units left of its centre moves the cursor from
        // 5, after "Café ", to 2 without changing the text.
        Harness.touch(kv, MotionEvent.ACTION_MOVE, space.rect.centerX() - (24 + 14 * 3 + 1) * kv.density, y);
        Harness.touch(kv, MotionEvent.ACTION_UP, space.rect.centerX() - (24 + 14 * 3 + 1) * kv.density, y);
        assertEquals(2, edit.getSelectionStart());
        assertEquals("Café ", edit.getText().toString());

        svc = start("fr", "key_preview=false");
        down(svc, "e");
        // With key_preview off, no preview popup object exists at all after the down event.
        assertNull(svc.keyboardView.previewPopup);
    }

    @Test
    public void j5KeyboardPreferences() {
        GallanixInputMethodService svc = start("en", "height_option=0", "vibrate=false", "sound=true");
        int small = svc.keyboardView.getHeight();
        // -1 means no haptic feedback has been recorded. With vibrate off, a tap adds none.
        assertEquals(-1, shadowOf(svc.keyboardView).lastHapticFeedbackPerformed());
        Harness.tap(svc, "a");
        assertEquals(-1, shadowOf(svc.keyboardView).lastHapticFeedbackPerformed());
        svc = start("en", "height_option=2", "number_row=true");
        // Harness.layout is called before reading rows or height from the later services. With
        // number_row on, the layout has 5 rows.
        Harness.layout(svc);
        assertEquals(5, svc.keyboardView.layout.rows.size());
        svc = start("en", "height_option=2");
        Harness.layout(svc);
        // The large height option must give more than 1.3 times the height of option 0.
        assertTrue(svc.keyboardView.getHeight() > small * 1.3);
        Harness.type(svc, "a");
        // With vibrate left at its default, typing records feedback constant 3.
        assertEquals(3, shadowOf(svc.keyboardView).lastHapticFeedbackPerformed());
    }
}
