/*
 * Converts Latin-letter typing into Tamil script in one left-to-right pass. transliterate walks
 * the input and uses longestMatch to pick the longest vowel or consonant key at each position. It
 * writes each consonant through appendConsonant, which adds a virama and sets a flag shared with
 * transliterate, so a following vowel becomes a vowel sign instead of an independent vowel. The
 * "sri", x, f and q cases and the contexts of n are handled before the general lookup. addUnique
 * separately collects distinct non-empty words.
 */
package ime.compose;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public final class TamilTransliterator {

    // Latin key -> pair of (independent vowel, vowel sign)
    public static final LinkedHashMap vowelMap = MapsKt.linkedMapOf(new Pair[]{new Pair("a", new Pair("அ", "")), new Pair("aa", new Pair("ஆ", "ா")), new Pair("A", new Pair("ஆ", "ா")), new Pair("i", new Pair("இ", "ி")), new Pair("ii", new Pair("ஈ", "ீ")), new Pair("I", new Pair("ஈ", "ீ")), new Pair("ee", new Pair("ஈ", "ீ")), new Pair("u", new Pair("உ", "ு")), new Pair("uu", new Pair("ஊ", "ூ")), new Pair("U", new Pair("ஊ", "ூ")), new Pair("oo", new Pair("ஊ", "ூ")), new Pair("e", new Pair("எ", "ெ")), new Pair("E", new Pair("ஏ", "ே")), new Pair("ae", new Pair("ஏ", "ே")), new Pair("ai", new Pair("ஐ", "ை")), new Pair("o", new Pair("ஒ", "ொ")), new Pair("O", new Pair("ஓ", "ோ")), new Pair("oa", new Pair("ஓ", "ோ")), new Pair("au", new Pair("ஔ", "ௌ")), new Pair("ow", new Pair("ஔ", "ௌ"))});
    /**
     * Case matters: r gives ர, R gives ற. The only key starting with lowercase n is "ny", because
     * transliterate resolves a bare n from context. Lowercase "s" maps to ச here, but
     * transliterate may swap it.
     */
    public static final LinkedHashMap consonantMap = MapsKt.linkedMapOf(new Pair[]{new Pair("k", "க"), new Pair("g", "க"), new Pair("K", "க"), new Pair("G", "க"), new Pair("ch", "ச"), new Pair("c", "ச"), new Pair("s", "ச"), new Pair("Ch", "ச"), new Pair("S", "ஸ"), new Pair("sh", "ஷ"), new Pair("Sh", "ஷ"), new Pair("j", "ஜ"), new Pair("J", "ஜ"), new Pair("h", "ஹ"), new Pair("H", "ஹ"), new Pair("ny", "ஞ"), new Pair("gn", "ஞ"), new Pair("jn", "ஞ"), new Pair("t", "ட"), new Pair("T", "ட"), new Pair("d", "ட"), new Pair("D", "ட"), new Pair("th", "த"), new Pair("dh", "த"), new Pair("Th", "த"), new Pair("Dh", "த"), new Pair("N", "ண"), new Pair("p", "ப"), new Pair("b", "ப"), new Pair("P", "ப"), new Pair("B", "ப"), new Pair("m", "ம"), new Pair("M", "ம"), new Pair("y", "ய"), new Pair("Y", "ய"), new Pair("r", "ர"), new Pair("R", "ற"), new Pair("l", "ல"), new Pair("L", "ள"), new Pair("v", "வ"), new Pair("w", "வ"), new Pair("V", "வ"), new Pair("W", "வ"), new Pair("z", "ழ"), new Pair("zh", "ழ"), new Pair("Z", "ழ")});

    public static String transliterate(int flags, String text, String naChar) {
        // flag 2 replaces naChar with ன; without flag 4 a lone "s" becomes ஸ
        String n = (flags & 2) != 0 ? "ன" : naChar;
        boolean s = (flags & 4) == 0;
        StringBuilder builder = new StringBuilder();
        int len = text.length();
        // Held in a Ref so appendConsonant can set it. Each branch that writes output must set or
        // clear it, or a later vowel would strip a character that is not a virama.
        Ref.BooleanRef ctx = new Ref.BooleanRef();
        int pos = 0;
        while (pos < len) {
            if (ctx.element) {
                // ctx.element is true only while the builder ends in a virama, so a vowel here
                // attaches to the previous consonant: "ka" gives க, "ki" gives கி.
                String vKey = longestMatch(text, pos, vowelMap.keySet());
                if (vKey != null) {
                    // replace the trailing virama with the vowel sign
                    builder.setLength(builder.length() - 1);
                    // Example: "ki" is written as க் and then becomes கி; "ka" just drops the
                    // virama and gives க.
                    builder.append((String) ((Pair) MapsKt.getValue(vowelMap, vKey)).getSecond());
                    pos += vKey.length();
                    ctx.element = false;
                    continue;
                }
            }
            // Tested before the consonant lookup, so "sri" is not split into separate letters.
            // "shri" consumes four characters, the others three.
            if (text.startsWith("sri", pos) || text.startsWith("Sri", pos) || text.startsWith("shri", pos)) {
                pos += text.startsWith("shri", pos) ? 4 : 3;
                builder.append("ஸ்ரீ");
                ctx.element = false;
            } else if (text.charAt(pos) == 'x') {
                // The conjunct gets its own virama and sets ctx, so "xa" gives க்ஷ and "xi" gives
                // க்ஷி.
                builder.append("க்ஷ");
                builder.append('்');
                ctx.element = true;
                pos++;
            } else if (text.charAt(pos) == 'f' || text.charAt(pos) == 'F') {
                // "fa" gives ஃ followed by ப, with the vowel attached to ப.
                builder.append("ஃ");
                appendConsonant(builder, ctx, "ப");
                pos++;
            } else if (text.charAt(pos) == 'q') {
                builder.append("ஃ");
                ctx.element = false;
                pos++;
            } else if (text.charAt(pos) != 'n' || text.startsWith("ny", pos)) {
                String cKey = longestMatch(text, pos, consonantMap.keySet());
                if (cKey != null) {
                    String charStr = (String) MapsKt.getValue(consonantMap, cKey);
                    // Example: "sa" gives ஸ by default, but ச when flag 4 is set.
                    if (s && cKey.equals("s")) {
                        charStr = "ஸ";
                    }
                    appendConsonant(builder, ctx, charStr);
                    pos += cKey.length();
                } else {
                    // A vowel matches here only when ctx is false, since the loop head already
                    // consumes vowels that follow a virama.
                    String vKey2 = longestMatch(text, pos, vowelMap.keySet());
                    if (vKey2 != null) {
                        builder.append((String) ((Pair) MapsKt.getValue(vowelMap, vKey2)).getFirst());
                        ctx.element = false;
                        pos += vKey2.length();
                    } else {
                        // Unmapped characters such as digits and spaces are copied as-is and clear
                        // ctx.
                        builder.append(text.charAt(pos));
                        ctx.element = false;
                        pos++;
                    }
                }
            } else {
                // Branches that advance pos by one leave the next letter for the general lookup:
                // "nd" gives ண் then ட். "nG", "nj", "nh" and "ndr" are consumed whole. "dr" is
                // tested before "d", and "th" before "t".
                String remaining = text.substring(pos + 1);
                String choice = null;
                if (remaining.startsWith("G")) {
                    appendConsonant(builder, ctx, "ங");
                    pos += 2;
                } else if (remaining.startsWith("dr") || remaining.startsWith("dR")) {
                    appendConsonant(builder, ctx, "ன");
                    appendConsonant(builder, ctx, "ற");
                    pos += 3;
                } else if (remaining.startsWith("j") || remaining.startsWith("J")) {
                    appendConsonant(builder, ctx, "ஞ");
                    appendConsonant(builder, ctx, "ச");
                    pos += 2;
                } else if (remaining.startsWith("th") || remaining.startsWith("dh") || remaining.startsWith("Th") || remaining.startsWith("Dh")) {
                    appendConsonant(builder, ctx, "ந");
                    pos++;
                } else if (remaining.startsWith("t") || remaining.startsWith("d") || remaining.startsWith("T") || remaining.startsWith("D")) {
                    appendConsonant(builder, ctx, "ண");
                    pos++;
                } else if (remaining.startsWith("k") || remaining.startsWith("g") || remaining.startsWith("K")) {
                    appendConsonant(builder, ctx, "ங");
                    pos++;
                } else if (remaining.startsWith("ch") || remaining.startsWith("c")) {
                    appendConsonant(builder, ctx, "ஞ");
                    pos++;
                } else if (remaining.startsWith("h")) {
                    appendConsonant(builder, ctx, "ந");
                    pos += 2;
                } else {
                    // Position 0 means the start of the whole text, not the start of each word. An
                    // n after a space therefore takes the flag-2 or naChar form.
                    if (pos == 0) {
                        choice = "ந";
                    } else {
                        choice = n;
                    }
                    appendConsonant(builder, ctx, choice);
                    pos++;
                }
            }
        }
        String result = builder.toString();
        return result;
    }

    /**
     * Empty strings and duplicates are skipped, and insertion order is kept.
     */
    public static final void addUnique(ArrayList<String> arrayList, String word) {
        if (word.length() > 0 && !arrayList.contains(word)) {
            arrayList.add(word);
        }
    }

    public static String longestMatch(String text, int pos, Set<String> keys) {
        // Lengths are tried from three down to one, and the first substring that is a key is
        // returned. Example: at "aai" it tries "aai", then "aa", which matches. At the end of the
        // text the window is zero, so it returns null.
        int maxLen = Math.min(3, text.length() - pos);
        for (int len = maxLen; len > 0; len--) {
            String sub = text.substring(pos, pos + len);
            if (keys.contains(sub)) {
                return sub;
            }
        }
        return null;
    }

    // appends the consonant followed by a virama
    public static final void appendConsonant(StringBuilder builder, Ref.BooleanRef state, String letter) {
        builder.append(letter);
        builder.append((char) 3021);
        // transliterate relies on this flag to remove exactly one trailing character when a vowel
        // follows.
        state.element = true;
    }
}
