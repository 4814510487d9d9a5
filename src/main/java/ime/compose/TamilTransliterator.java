package ime.compose;

import S.s_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.jvm.internal.Ref;

/**
 * Converts Latin keystrokes to Tamil script; a consonant is written with a trailing virama until a
 * following vowel replaces it.
 */
public final class TamilTransliterator {

    // Latin key -> pair of (independent vowel, vowel sign)
    public static final LinkedHashMap vowelMap = s_2.M(new R.a_2[]{new R.a_2("a", new R.a_2("அ", "")), new R.a_2("aa", new R.a_2("ஆ", "ா")), new R.a_2("A", new R.a_2("ஆ", "ா")), new R.a_2("i", new R.a_2("இ", "ி")), new R.a_2("ii", new R.a_2("ஈ", "ீ")), new R.a_2("I", new R.a_2("ஈ", "ீ")), new R.a_2("ee", new R.a_2("ஈ", "ீ")), new R.a_2("u", new R.a_2("உ", "ு")), new R.a_2("uu", new R.a_2("ஊ", "ூ")), new R.a_2("U", new R.a_2("ஊ", "ூ")), new R.a_2("oo", new R.a_2("ஊ", "ூ")), new R.a_2("e", new R.a_2("எ", "ெ")), new R.a_2("E", new R.a_2("ஏ", "ே")), new R.a_2("ae", new R.a_2("ஏ", "ே")), new R.a_2("ai", new R.a_2("ஐ", "ை")), new R.a_2("o", new R.a_2("ஒ", "ொ")), new R.a_2("O", new R.a_2("ஓ", "ோ")), new R.a_2("oa", new R.a_2("ஓ", "ோ")), new R.a_2("au", new R.a_2("ஔ", "ௌ")), new R.a_2("ow", new R.a_2("ஔ", "ௌ"))});
    public static final LinkedHashMap consonantMap = s_2.M(new R.a_2[]{new R.a_2("k", "க"), new R.a_2("g", "க"), new R.a_2("K", "க"), new R.a_2("G", "க"), new R.a_2("ch", "ச"), new R.a_2("c", "ச"), new R.a_2("s", "ச"), new R.a_2("Ch", "ச"), new R.a_2("S", "ஸ"), new R.a_2("sh", "ஷ"), new R.a_2("Sh", "ஷ"), new R.a_2("j", "ஜ"), new R.a_2("J", "ஜ"), new R.a_2("h", "ஹ"), new R.a_2("H", "ஹ"), new R.a_2("ny", "ஞ"), new R.a_2("gn", "ஞ"), new R.a_2("jn", "ஞ"), new R.a_2("t", "ட"), new R.a_2("T", "ட"), new R.a_2("d", "ட"), new R.a_2("D", "ட"), new R.a_2("th", "த"), new R.a_2("dh", "த"), new R.a_2("Th", "த"), new R.a_2("Dh", "த"), new R.a_2("N", "ண"), new R.a_2("p", "ப"), new R.a_2("b", "ப"), new R.a_2("P", "ப"), new R.a_2("B", "ப"), new R.a_2("m", "ம"), new R.a_2("M", "ம"), new R.a_2("y", "ய"), new R.a_2("Y", "ய"), new R.a_2("r", "ர"), new R.a_2("R", "ற"), new R.a_2("l", "ல"), new R.a_2("L", "ள"), new R.a_2("v", "வ"), new R.a_2("w", "வ"), new R.a_2("V", "வ"), new R.a_2("W", "வ"), new R.a_2("z", "ழ"), new R.a_2("zh", "ழ"), new R.a_2("Z", "ழ")});

    public static String transliterate(int flags, String text, String naChar) {
        // flag 2 replaces naChar with ன; without flag 4 a lone "s" becomes ஸ
        String n = (flags & 2) != 0 ? "ன" : naChar;
        boolean s = (flags & 4) == 0;
        StringBuilder builder = new StringBuilder();
        int len = text.length();
        Ref.BooleanRef ctx = new Ref.BooleanRef();
        int i2 = 0;
        while (i2 < len) {
            if (ctx.element) {
                // ctx.element is true only while the builder ends in a virama, so a vowel here
                // attaches to the previous consonant: "ka" gives க, "ki" gives கி.
                String vKey = longestMatch(text, i2, vowelMap.keySet());
                if (vKey != null) {
                    // replace the trailing virama with the vowel sign
                    builder.setLength(builder.length() - 1);
                    builder.append((String) ((R.a_2) s_2.L(vowelMap, vKey)).b);
                    i2 += vKey.length();
                    ctx.element = false;
                    continue;
                }
            }
            // Checked before the consonant map so that "sri" is not split into ச and ர.
            if (text.startsWith("sri", i2) || text.startsWith("Sri", i2) || text.startsWith("shri", i2)) {
                i2 += text.startsWith("shri", i2) ? 4 : 3;
                builder.append("ஸ்ரீ");
                ctx.element = false;
            } else if (text.charAt(i2) == 'x') {
                // The virama is appended separately so a following vowel can replace it like any
                // other consonant's.
                builder.append("க்ஷ");
                builder.append('்');
                ctx.element = true;
                i2++;
            } else if (text.charAt(i2) == 'f' || text.charAt(i2) == 'F') {
                builder.append("ஃ");
                // "f" becomes ஃ followed by ப and its virama.
                appendConsonant(builder, ctx, "ப");
                i2++;
            } else if (text.charAt(i2) == 'q') {
                builder.append("ஃ");
                ctx.element = false;
                i2++;
            } else if (text.charAt(i2) != 'n' || text.startsWith("ny", i2)) {
                String cKey = longestMatch(text, i2, consonantMap.keySet());
                if (cKey != null) {
                    String charStr = (String) s_2.L(consonantMap, cKey);
                    if (s && cKey.equals("s")) {
                        charStr = "ஸ";
                    }
                    appendConsonant(builder, ctx, charStr);
                    i2 += cKey.length();
                } else {
                    // Without a preceding consonant, the independent vowel form is used.
                    String vKey2 = longestMatch(text, i2, vowelMap.keySet());
                    if (vKey2 != null) {
                        builder.append((String) ((R.a_2) s_2.L(vowelMap, vKey2)).a);
                        ctx.element = false;
                        i2 += vKey2.length();
                    } else {
                        // Unmatched characters are copied as they are, and a vowel after them
                        // stays independent.
                        builder.append(text.charAt(i2));
                        ctx.element = false;
                        i2++;
                    }
                }
            } else {
                String remaining = text.substring(i2 + 1);
                String choice = null;
                if (remaining.startsWith("G")) {
                    appendConsonant(builder, ctx, "ங");
                    i2 += 2;
                } else if (remaining.startsWith("dr") || remaining.startsWith("dR")) {
                    appendConsonant(builder, ctx, "ன");
                    appendConsonant(builder, ctx, "ற");
                    i2 += 3;
                } else if (remaining.startsWith("j") || remaining.startsWith("J")) {
                    appendConsonant(builder, ctx, "ஞ");
                    appendConsonant(builder, ctx, "ச");
                    i2 += 2;
                } else if (remaining.startsWith("th") || remaining.startsWith("dh") || remaining.startsWith("Th") || remaining.startsWith("Dh")) {
                    appendConsonant(builder, ctx, "ந");
                    i2++;
                } else if (remaining.startsWith("t") || remaining.startsWith("d") || remaining.startsWith("T") || remaining.startsWith("D")) {
                    appendConsonant(builder, ctx, "ண");
                    i2++;
                } else if (remaining.startsWith("k") || remaining.startsWith("g") || remaining.startsWith("K")) {
                    appendConsonant(builder, ctx, "ங");
                    i2++;
                } else if (remaining.startsWith("ch") || remaining.startsWith("c")) {
                    appendConsonant(builder, ctx, "ஞ");
                    i2++;
                } else if (remaining.startsWith("h")) {
                    // The 'h' is consumed together with the 'n'.
                    appendConsonant(builder, ctx, "ந");
                    i2 += 2;
                } else {
                    // Only at index 0 is ந forced; elsewhere naChar is used, or ன under flag 2.
                    if (i2 == 0) {
                        choice = "ந";
                    } else {
                        choice = n;
                    }
                    appendConsonant(builder, ctx, choice);
                    i2++;
                }
            }
        }
        String result = builder.toString();
        return result;
    }

    /**
     * Empty and already present words are not added.
     */
    public static final void addUnique(ArrayList<String> arrayList, String word) {
        if (word.length() > 0 && !arrayList.contains(word)) {
            arrayList.add(word);
        }
    }

    /**
     * Tries lengths 3, 2, 1 so that the longest key wins, for example "aa" over "a" and "th" over
     * "t". Returns null when pos is at or past the end.
     */
    public static String longestMatch(String text, int pos, Set<String> keys) {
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
        // The flag tells a following vowel that exactly one virama character can be removed.
        state.element = true;
    }
}
