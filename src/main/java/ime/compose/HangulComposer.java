/*
 * Builds one Hangul syllable at a time from compatibility jamo: an initial index into the
 * 19-consonant string, up to two medial indices into the 21-vowel string, and up to two final
 * consonants as Characters. push folds each jamo into this state or, when it cannot join, commits
 * the finished text through takeText and starts over. currentText renders the state as a lone jamo
 * or a precomposed syllable, and backspace undoes one jamo.
 */
package ime.compose;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.functions.IntTransform;

import java.util.ArrayList;
import java.util.Map;

public final class HangulComposer {
    public static final Object finalCombos;
    public static final Object medialCombos;
    public final ArrayList finals = new ArrayList(2);
    public int initial = -1;
    public final ArrayList medials = new ArrayList(2);

    static {
        Pair[] pairArr = {new Pair("ㅗㅏ", 'ㅘ'), new Pair("ㅗㅐ", 'ㅙ'), new Pair("ㅗㅣ", 'ㅚ'), new Pair("ㅜㅓ", 'ㅝ'), new Pair("ㅜㅔ", 'ㅞ'), new Pair("ㅜㅣ", 'ㅟ'), new Pair("ㅡㅣ", 'ㅢ')};
        // Keys are two vowels in typing order; medialIndex maps the merged vowel back to its index
        // in the vowel string.
        medialCombos = MapsKt.mapOf(pairArr);
        // Each final sequence maps to the offset added to the syllable code; no final adds 0, and
        // being a key here is what lets push accept another final.
        finalCombos = MapsKt.mapOf(new Pair[]{new Pair("ㄱ", 1), new Pair("ㄲ", 2), new Pair("ㄱㅅ", 3), new Pair("ㄴ", 4), new Pair("ㄴㅈ", 5), new Pair("ㄴㅎ", 6), new Pair("ㄷ", 7), new Pair("ㄹ", 8), new Pair("ㄹㄱ", 9), new Pair("ㄹㅁ", 10), new Pair("ㄹㅂ", 11), new Pair("ㄹㅅ", 12), new Pair("ㄹㅌ", 13), new Pair("ㄹㅍ", 14), new Pair("ㄹㅎ", 15), new Pair("ㅁ", 16), new Pair("ㅂ", 17), new Pair("ㅂㅅ", 18), new Pair("ㅅ", 19), new Pair("ㅆ", 20), new Pair("ㅇ", 21), new Pair("ㅈ", 22), new Pair("ㅊ", 23), new Pair("ㅋ", 24), new Pair("ㅌ", 25), new Pair("ㅍ", 26), new Pair("ㅎ", 27)});
    }

    public final String currentText() {
        int i = this.initial;
        ArrayList arrayList = this.medials;
        if (i < 0 && arrayList.isEmpty()) {
            return "";
        }
        if (this.initial >= 0 && arrayList.isEmpty()) {
            return String.valueOf("ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ".charAt(this.initial));
        }
        if (this.initial < 0) {
            return String.valueOf("ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ".charAt(medialIndex()));
        }
        // Example: initial ㄱ (0), medial ㅏ (0), final ㄴ (4) gives (0*21+0)*28+44032+4 = 44036, the
        // syllable 간.
        ArrayList arrayList2 = this.finals;
        // Finals are joined into one key, so ㄹ then ㄱ looks up "ㄹㄱ" and adds 9; getValue throws on
        // a missing key, which push avoids by adding only finals whose joined key is present.
        int intValue = arrayList2.isEmpty() ? 0 : ((Number) MapsKt.getValue((Map) finalCombos, CollectionsKt.joinToString(arrayList2, "", "", "", -1, "...", new IntTransform(1)))).intValue();
        // 44032 (U+AC00) is the first precomposed Hangul syllable
        return String.valueOf((char) (((medialIndex() + (this.initial * 21)) * 28) + 44032 + intValue));
    }

    /**
     * Adds one compatibility jamo; commit holds the syllable it completes, or null.
     */
    public final Output push(char jamo) {
        String commit = null;
        // Compatibility consonants sort below ㅏ, so this branch takes consonants and the else
        // branch vowels.
        if (jamo < 'ㅏ') {
            // A consonant becomes a final only after an initial and a vowel, while fewer than two
            // finals are held and the joined sequence is a finalCombos key; otherwise the syllable
            // is committed and the consonant starts the next one.
            boolean fits = this.initial >= 0 && !this.medials.isEmpty() && this.finals.size() < 2
                    && ((Map) finalCombos).containsKey(CollectionsKt.joinToString(this.finals, "", "", "", -1, "...", new IntTransform(1)) + jamo);
            if (fits) {
                this.finals.add(jamo);
            } else {
                commit = takeText();
                this.initial = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ".indexOf(jamo);
            }
        } else {
            int medial = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ".indexOf(jamo);
            // Example: with 간 composed, typing ㅏ removes ㄴ, commits 가, and the vowel added below
            // turns the new syllable into 나.
            if (!this.finals.isEmpty()) {
                // the last final starts the next syllable
                char moved = (Character) this.finals.remove(this.finals.size() - 1);
                commit = takeText();
                this.initial = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ".indexOf(moved);
            } else if (!this.medials.isEmpty() && !(this.medials.size() == 1 && ((Map) medialCombos).containsKey(
                    "" + "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ".charAt((Integer) this.medials.get(0)) + jamo))) {
                // a vowel that does not join the one before starts a new syllable
                commit = takeText();
            }
            // Every vowel path ends here after any commit; a second medial is kept only when the
            // pair is a medialCombos key, so at most two are held.
            this.medials.add(medial);
        }
        return new Output(commit, currentText());
    }

    /**
     * Removes the last jamo typed and returns the new currentText().
     */
    public final String backspace() {
        // Undo runs in reverse typing order: finals, then medials, then the initial; dropping the
        // second medial of a compound leaves the single vowel.
        if (!this.finals.isEmpty()) {
            this.finals.remove(this.finals.size() - 1);
        } else if (!this.medials.isEmpty()) {
            this.medials.remove(this.medials.size() - 1);
        } else {
            this.initial = -1;
        }
        return currentText();
    }

    /**
     * Renders, then resets all three parts; null stands for nothing composed instead of an empty
     * string.
     */
    public final String takeText() {
        String currentText = currentText();
        this.initial = -1;
        this.medials.clear();
        this.finals.clear();
        if (currentText.length() == 0) {
            return null;
        }
        return currentText;
    }

    public final boolean hasPending() {
        // Finals are only ever added after an initial and a medial, so these two checks cover
        // every non-empty state.
        return this.initial >= 0 || !this.medials.isEmpty();
    }

    public final int medialIndex() {
        ArrayList arrayList = this.medials;
        // Needs at least one medial; currentText calls it only when medials is non-empty.
        if (arrayList.size() == 1) {
            return ((Number) arrayList.get(0)).intValue();
        }
        // Two medials are turned back into vowels and joined to find the compound, e.g. ㅗ (8) and
        // ㅏ (0) give ㅘ at index 9.
        char first = "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ".charAt(((Number) arrayList.get(0)).intValue());
        String combo = "" + first + "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ".charAt(((Number) arrayList.get(1)).intValue());
        return "ㅏㅐㅑㅒㅓㅔㅕㅖㅗㅘㅙㅚㅛㅜㅝㅞㅟㅠㅡㅢㅣ".indexOf(((Character) MapsKt.getValue((Map) medialCombos, combo)).charValue(), 0);
    }
}
