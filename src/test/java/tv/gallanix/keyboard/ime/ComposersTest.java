/*
 * Checks each text composer in isolation, with no service or views. Transliterators and the kana
 * converter take whole strings, while the stateful composers get one key or jamo at a time through
 * helpers that join committed text and append the still-composing text after a bar. Several tests
 * reuse one composer across asserts, so each expected value depends on what the previous call left
 * pending.
 */
package tv.gallanix.keyboard.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import ime.compose.HangulComposer;
import ime.compose.KanaConverter;
import ime.compose.KanaResult;
import ime.compose.Output;
import ime.compose.SinglishTransliterator;
import ime.compose.TamilComposer;
import ime.compose.TamilTransliterator;
import ime.compose.TypewriterComposer;

/** The composer rules that typing rests on, one group per composer. */
public class ComposersTest {
    /**
     * Passing true is what turns "anka" into the anusvara form in the test below; the false call
     * keeps the n as a consonant with virama.
     */
    static String singlish(String s) {
        return SinglishTransliterator.transliterate(s, true);
    }

    @Test
    public void singlishSignsJoinsAnusvaraAndSymbols() {
        assertEquals("කා කි තත්ත ථ", singlish("kaa ki thaththa thha"));
        assertEquals("කෘ ක්\u200Dය ක්\u200Dර්ර්", singlish("kru kya krr"));
        assertEquals("අංක", singlish("anka"));
        assertEquals("අන්ක", SinglishTransliterator.transliterate("anka", false));
        assertEquals("ඇ කැ කඃ ං ක්1", singlish("A kA kaH x k1"));
    }

    @Test
    public void tamilPhoneticVowelsClustersAndNaVariants() {
        // The int argument changes how na and sa come out: with 0 and 6, the same "ana sa" gives
        // different letters in the last two asserts.
        assertEquals("தமிழ் கை ஸ்ரீ க்ஷ ஃப் ஃ", TamilTransliterator.transliterate(2, "thamizh kai sri xa f q", "ந"));
        assertEquals("நன்றி அன்பு மஞ்சல் வண்டு ந்த் ங்க் ஞ்ச் ங்", TamilTransliterator.transliterate(2, "nandri anbu manjal vandu nth nk nch nG", "ந"));
        assertEquals("அந ஸ", TamilTransliterator.transliterate(0, "ana sa", "ந"));
        assertEquals("அன ச", TamilTransliterator.transliterate(6, "ana sa", "ந"));
    }

    @Test
    public void tamilComposerPrefixSignsAndAu() {
        TamilComposer c = new TamilComposer();
        // Output holds (commit, composing). A first consonant only composes, and the next one
        // commits it.
        assertEquals(new Output(null, "க"), c.consume("க"));
        assertEquals(new Output("க", "ம"), c.consume("ம"));
        c.flush();
        // pending holds a prefix vowel sign that the next consonant takes. A later ா then merges
        // with it into one sign while still composing.
        c.pending = 'ெ';
        assertEquals(new Output(null, "கெ"), c.consume("க"));
        assertEquals("கொ", c.appendChar('ா').composing);
        assertEquals("கொ", c.flush());
        // flush empties the composer, so a second flush has nothing to return and gives null.
        assertNull(c.flush());
        c.consume("ஒ");
        assertEquals("ஒள", c.consume("ள").composing);
        assertEquals("ஔ", c.flush());
        // ெ before ள merges into ௌ at flush, but a further vowel sign stops that merge and the
        // letters stay apart.
        c.consume("கெ");
        c.consume("ள");
        assertEquals("கௌ", c.flush());
        c.consume("கெ");
        c.consume("ள");
        c.appendChar('ி');
        assertEquals("கெளி", c.flush());
    }

    /**
     * "a|b" means a was committed and b is still composing; a null commit adds nothing.
     */
    static String typewriter(TypewriterComposer t, String keys) {
        StringBuilder out = new StringBuilder();
        for (String k : keys.split(" ")) {
            Output o = t.type(k);
            out.append(o.commit == null ? "" : o.commit);
        }
        return out + "|" + t.currentText();
    }

    @Test
    public void typewriterWijesekaraPrefixSignsAndMerges() {
        TypewriterComposer t = new TypewriterComposer();
        // t is reused, so each later call's first key commits the text the previous call left
        // composing, e.g. ම from the first call.
        assertEquals("කා|ම", typewriter(t, "ක ා ම"));
        assertEquals("ම|කේ", typewriter(t, "ෙ ක ්"));
        assertEquals("කේ|කෛ", typewriter(t, "ෙ ෙ ක"));
        assertEquals("කෛ|ආ", typewriter(t, "අ ා"));
        assertEquals("ආ|ක්\u200Dය", typewriter(t, "ක ්\u200Dය"));
        assertEquals("ක්\u200Dය.|", typewriter(t, "."));
        // Backspace on a lone prefix sign leaves nothing, while after a consonant with a vowel
        // sign it removes just the sign.
        typewriter(t, "ෙ");
        assertEquals("", t.backspace());
        typewriter(t, "ක ා");
        assertEquals("ක", t.backspace());
    }

    /**
     * Same format as the typewriter helper, feeding the string one jamo char at a time.
     */
    static String hangul(HangulComposer h, String jamo) {
        StringBuilder out = new StringBuilder();
        for (char c : jamo.toCharArray()) {
            Output o = h.push(c);
            out.append(o.commit == null ? "" : o.commit);
        }
        return out + "|" + h.currentText();
    }

    @Test
    public void hangulSyllablesDoubleJamoAndMovingFinal() {
        HangulComposer h = new HangulComposer();
        assertEquals("한|글", hangul(h, "ㅎㅏㄴㄱㅡㄹ"));
        // takeText clears the composing syllable so the next check starts from an empty composer.
        h.takeText();
        assertEquals("|과", hangul(h, "ㄱㅗㅏ"));
        h.takeText();
        // The consonant after a vowel stays as the final until a vowel follows, then moves to
        // start the next syllable (달|가). Backspace removes one jamo at a time down to empty.
        assertEquals("|닭", hangul(h, "ㄷㅏㄹㄱ"));
        assertEquals("달", h.backspace());
        assertEquals("다", h.backspace());
        assertEquals("ㄷ", h.backspace());
        assertEquals("", h.backspace());
        assertEquals("달|가", hangul(h, "ㄷㅏㄹㄱㅏ"));
        h.takeText();
        // Two lone vowels do not combine: the first is committed as it is.
        assertEquals("ㅏ|ㅏ", hangul(h, "ㅏㅏ"));
    }

    static String kana(String s, boolean finish) {
        KanaResult r = KanaConverter.toKana(s, finish);
        return r.kana + "|" + r.pending;
    }

    @Test
    public void kanaSyllablesSmallTsuAndPendingTail() {
        // With finish true, a trailing n becomes ん; with false, unfinished romaji stays pending,
        // e.g. "kak" gives か with k left over. Capitals and digits pass through unchanged.
        assertEquals("かんじ|", kana("kanji", true));
        assertEquals("きって まっちゃ きゃ|", kana("kitte matcha kya", true));
        assertEquals("か|k", kana("kak", false));
        assertEquals("|n", kana("n", false));
        assertEquals("ん|", kana("n", true));
        assertEquals("A1|", kana("A1", true));
    }
}
