/*
 * Robolectric tests that drive the input method service through Harness. Each test writes
 * preferences, starts the service on a fresh editor, types key names and then reads the candidate
 * strip. All helpers use the one "gallanix_keyboard" preferences file, so a value a test writes is
 * seen by every later start in that test. strip first waits while the current language is still
 * listed in pendingLoads, then runs the main looper so the strip is refreshed before it is read.
 * choose clicks a candidate view by its text, and text reads back what reached the editor. The
 * tests cover lexicon ranking, transliteration, next-word learning and saving, and which
 * preferences empty the strip.
 */
package tv.gallanix.keyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.keyboard.ui.BarMode;
import app.suggest.Lexicon;
import app.suggest.UserDictionary;

@RunWith(RobolectricTestRunner.class)
public class SuggestTest {
    static SharedPreferences prefs() {
        // The service reads its settings from this same file, so whatever the tests write here is
        // what the service sees when it starts.
        return RuntimeEnvironment.getApplication().getSharedPreferences("gallanix_keyboard", 0);
    }

    static GallanixInputMethodService start(String lang) {
        // commit() writes synchronously, so the values are stored before Harness.start creates the
        // service. Auto-capitalisation is off, so typed letters such as "t h" stay lowercase. The
        // enabled list includes zh, so the Chinese test and the language key can reach it.
        prefs().edit().putString("current_language", lang).putString("enabled_languages", "si,ta,en,zh")
                .putBoolean("auto_capitalise", false).putBoolean("news_enabled", false).commit();
        return Harness.start(Harness.editor());
    }

    /** Waits for the language's lexicon, lets its listener refresh the strip, and reads the strip. */
    static List<String> strip(GallanixInputMethodService svc) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, while the lexicon is pending. If it
        // is still pending after that, the strip is read anyway.
        for (int i = 0; i < 500 && loading(svc); i++) {
            Thread.sleep(10);
        }
        // Runs the main-looper tasks that typing and the load listener have posted, so the strip
        // reflects the latest input.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> words = new ArrayList<>();
        // In any mode other than CANDIDATES the list stays empty, which is how the tests assert
        // that no candidates are shown.
        if (svc.bar.getMode() == BarMode.CANDIDATES) {
            for (int i = 0; i < svc.bar.candidateRow.getChildCount(); i++) {
                // Each child of candidateRow is cast to TextView; a child of another view type
                // would make this throw ClassCastException.
                words.add(((android.widget.TextView) svc.bar.candidateRow.getChildAt(i)).getText().toString());
            }
        }
        return words;
    }

    static boolean loading(GallanixInputMethodService svc) {
        // Reads pendingLoads while holding the dictionaries monitor, because the polling loop in
        // strip calls this from the test thread while loads are in progress.
        synchronized (svc.dictionaries) {
            return svc.dictionaries.pendingLoads.contains(svc.language.code);
        }
    }

    static void choose(GallanixInputMethodService svc, String word) {
        for (int i = 0; i < svc.bar.candidateRow.getChildCount(); i++) {
            android.widget.TextView v = (android.widget.TextView) svc.bar.candidateRow.getChildAt(i);
            // Only an exact text match counts, so a transliteration and a word that differ by one
            // character are told apart. A word missing from the strip fails the test with its
            // name.
            if (v.getText().toString().equals(word)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no candidate " + word);
    }

    static String text(GallanixInputMethodService svc) {
        // Reads at most 200 characters before the cursor. String.valueOf turns a null result into
        // the text "null" instead of throwing.
        return String.valueOf(svc.getCurrentInputConnection().getTextBeforeCursor(200, 0));
    }

    @Test
    public void englishCandidatesFromTheLexicon() throws Exception {
        GallanixInputMethodService svc = start("en");
        Harness.type(svc, "t h");
        List<String> words = strip(svc);
        assertEquals("the", words.get(0));
        assertTrue(words.containsAll(Arrays.asList("that", "this", "they")));
        choose(svc, "this");
        // The trailing space shows that choosing an English candidate commits it with a space
        // after it.
        assertEquals("this ", text(svc));
    }

    @Test
    public void sinhalaPhoneticShowsTransliterationAndWords() throws Exception {
        GallanixInputMethodService svc = start("si");
        Harness.type(svc, "a m a");
        List<String> words = strip(svc);
        // The first strip item is the transliteration of the typed letters, and lexicon words
        // follow it. Passing words.toString() as the message prints the whole strip if the check
        // fails.
        assertEquals("අම", words.get(0));
        assertTrue(words.toString(), words.containsAll(Arrays.asList("අම්මා", "අමාරු")));
        choose(svc, "අමාරු");
        assertEquals("අමාරු ", text(svc));
    }

    @Test
    public void chinesePinyinAbbreviationAndScriptVariant() throws Exception {
        GallanixInputMethodService svc = start("zh");
        Harness.type(svc, "n i h a o");
        // Both full pinyin "nihao" and the abbreviation "nh" reach 你好. The later space commits the
        // top candidate with no space after it, as the expected "你好你好" shows.
        assertEquals("你好", strip(svc).get(0));
        choose(svc, "你好");
        Harness.type(svc, "n h");
        assertTrue(strip(svc).contains("你好"));
        Harness.tap(svc, "space");
        assertEquals("你好你好", text(svc));
        Harness.type(svc, "x i e x i e");
        assertEquals("谢谢", strip(svc).get(0));
        Harness.tap(svc, "space");
        // The traditional-script preference is changed on the running service without a restart,
        // and the next lookup for the same pinyin yields 謝謝.
        prefs().edit().putBoolean("chinese_traditional", true).commit();
        Harness.type(svc, "x i e x i e");
        assertEquals("謝謝", strip(svc).get(0));
        Harness.tap(svc, "space");
        assertEquals("你好你好谢谢謝謝", text(svc));
    }

    @Test
    public void nextWordsAreLearnedSavedAndLoadedAgain() throws Exception {
        GallanixInputMethodService svc = start("en");
        // "good" is typed three times and "good morning" twice, so after the third "good space"
        // the learned pair puts "morning" first.
        Harness.type(svc, "g o o d space m o r n i n g space g o o d space m o r n i n g space g o o d space");
        assertEquals("morning", strip(svc).get(0));
        // With next_word_prediction off, a finished word shows an empty strip even though the pair
        // is known. The word "good" is still counted, which makes 4 in the saved file.
        prefs().edit().putBoolean("next_word_prediction", false).commit();
        Harness.type(svc, "g o o d space");
        assertTrue(strip(svc).isEmpty());
        prefs().edit().putBoolean("next_word_prediction", true).commit();
        File file = new File(svc.getFilesDir(), "userdict_en.tsv");
        File tmp = new File(svc.getFilesDir(), "userdict_en.tsv.tmp");
        // A directory at the .tmp path makes the first save fail. The assertion after it requires
        // that no userdict_en.tsv appears when that path is blocked.
        assertTrue(tmp.mkdirs());
        svc.onFinishInput();
        // Waits on an empty task queued behind the save on the dictionaries executor, so the save
        // has run before the file is checked.
        svc.dictionaries.executor.submit(() -> { }).get();
        assertFalse(file.exists());
        assertTrue(tmp.delete());
        svc.onFinishInput();
        // After the directory is removed, a second save runs. The loop polls for up to about five
        // seconds for the file to appear.
        for (int i = 0; i < 500 && !file.exists(); i++) {
            Thread.sleep(10);
        }
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        // The lines are tab-separated: "W", word, count; and "B", first word, next word, count.
        // "good" was typed 3 times in the first run and once with prediction off, giving 4. The
        // pair good→morning was typed twice.
        assertTrue(lines.toString(), lines.contains("W\tgood\t4") && lines.contains("B\tgood\tmorning\t2"));
        // A second service started on a new editor must still offer "morning" after "good".
        GallanixInputMethodService again = Harness.start(Harness.editor());
        Harness.type(again, "g o o d space");
        assertEquals("morning", strip(again).get(0));
    }

    @Test
    public void finishedWordsLeaveNoStaleCandidates() throws Exception {
        GallanixInputMethodService svc = start("en");
        Harness.type(svc, "t h");
        assertFalse(strip(svc).isEmpty());
        // Switching to the symbols layout clears the strip. After enter and then backspace it
        // stays empty. A space after the restored "good" brings back the learned next word.
        Harness.tap(svc, "symbols");
        assertTrue(strip(svc).isEmpty());
        Harness.type(svc, "alpha g o o d space m o r n i n g space g o o d enter");
        assertTrue(strip(svc).isEmpty());
        Harness.tap(svc, "backspace");
        assertTrue(strip(svc).isEmpty());
        Harness.tap(svc, "space");
        assertEquals("morning", strip(svc).get(0));
    }

    @Test
    public void pairsStayInTheirLanguageAndFieldAndNeedLearning() throws Exception {
        GallanixInputMethodService svc = start("en");
        // "gal" is typed in English and "nihao" after the language key. The Chinese user
        // dictionary must hold no pair that starts from the English word.
        Harness.type(svc, "g a l space language n i h a o space");
        assertTrue(svc.dictionaries.getUserDict("zh").nextWords("gal").isEmpty());
        // Restarting the input view begins a new field, so the "ni" typed next must not form a
        // pair with the word typed before.
        svc.onStartInputView(svc.getCurrentInputEditorInfo(), false);
        Harness.type(svc, "n i space");
        assertTrue(svc.dictionaries.getUserDict("zh").bigramCounts.isEmpty());

        svc.switchLanguage(app.keyboard.ui.Language.EN, app.keyboard.ui.InputMethod.ENGLISH, 0);
        // While learn_words is off, "zeb" is neither counted nor used as the first word of a pair.
        // "th", typed after learning is back on, is counted.
        prefs().edit().putBoolean("learn_words", false).commit();
        Harness.type(svc, "z e b space");
        prefs().edit().putBoolean("learn_words", true).commit();
        Harness.type(svc, "t h space");
        UserDictionary en = svc.dictionaries.getUserDict("en");
        assertFalse(en.counts.containsKey("zeb"));
        assertTrue(en.nextWords("zeb").isEmpty());
        assertTrue(en.counts.containsKey("th"));
    }

    @Test
    public void noCandidatesWhenWordSuggestionsAreOff() throws Exception {
        // Written before start, which only puts its own keys, so this value survives into the
        // service.
        prefs().edit().putBoolean("word_suggestions", false).commit();
        GallanixInputMethodService svc = start("en");
        Harness.type(svc, "t h");
        assertTrue(strip(svc).isEmpty());
    }

    @Test
    public void rankingRules() throws Exception {
        GallanixInputMethodService svc = start("en");
        // A three-word lexicon under the code "xx". The arrays give the frequencies 10, 500 and
        // 100 and, for each word, an array of alternative forms; apply has none.
        svc.dictionaries.lexicons.put("xx", new Lexicon(new String[]{"apple", "apply", "apt"}, new int[]{10, 500, 100},
                new String[][]{{"APPLE0", "APPLE1"}, null, {"APT0"}}));
        // Words come out in frequency order: apply (500), apt (100), apple (10). The results fit
        // reading the last argument as an index into each word's alternatives, with the plain word
        // kept when the index is past the end. Index 2 leaves all three words plain. Index 1 turns
        // apple into APPLE1, while apt stays because it has only APT0.
        assertEquals(Arrays.asList("apply", "apt", "apple"), svc.suggestions.suggest("xx", "ap", null, 2));
        assertEquals(Arrays.asList("apply", "apt", "APPLE1"), svc.suggestions.suggest("xx", "ap", null, 1));
        UserDictionary user = svc.dictionaries.getUserDict("xx");
        user.recordWord("apex");
        // A single recorded use of "apex" puts it ahead of apply, whose lexicon frequency is 500.
        assertEquals("apex", svc.suggestions.suggest("xx", "ap", null, 2).get(0));
        user.recordWord("a");
        user.recordWord("abcdefghijklmnopqrstuvwxyzabcdefg");
        user.recordWord("abcdefghijklmnopqrstuvwxyzabcdef");
        // The one-letter word and the 33-letter word (26 + 7) are dropped, while the 32-letter
        // word (26 + 6) is kept.
        assertFalse(user.counts.containsKey("a") || user.counts.containsKey("abcdefghijklmnopqrstuvwxyzabcdefg"));
        assertTrue(user.counts.containsKey("abcdefghijklmnopqrstuvwxyzabcdef"));
    }
}
