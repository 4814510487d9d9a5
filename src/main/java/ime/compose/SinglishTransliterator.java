package ime.compose;

import kotlin.collections.SetsKt;
import R.a_2;
import S.s_2;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Transliterates romanized Sinhala (Singlish) into Sinhala script.
 *
 * Consonants are emitted with a virama; a following vowel key replaces the
 * virama with the matching vowel sign. After a consonant, "r" and "y" are
 * joined to it with a zero-width joiner.
 */
public abstract class SinglishTransliterator {
    public static final LinkedHashMap<String, String> consonants;
    public static final LinkedHashMap<String, a_2> vowels;

    /**
     * Tested against the single raw input character after "n", so "ch" and "kh" qualify through
     * their first letter.
     */
    public static final Set<Character> velarPalatalStarts =
            SetsKt.setOf(new Character[]{'k', 'K', 'g', 'G', 'h', 'j', 'J', 'c', 'C'});
    public static final LinkedHashMap<String, String> ruCombinations;
    static {
        ruCombinations = s_2.M(
                new a_2("ru", "ෘ"),
                new a_2("ruu", "ෲ")
        );
    }
    public static final LinkedHashMap<String, String> symbols;
    static {
        symbols = s_2.M(
                new a_2("x", "ං"),
                new a_2("zn", "ං"),
                new a_2("H", "ඃ"),
                new a_2("X", "ඞ")
        );
    }


    static {
        // Every key is at most three characters long, which is the limit matchLongestKey tries.
        consonants = s_2.M(
                new a_2("k",   "ක"),
                new a_2("kh",  "ඛ"),
                new a_2("K",   "ඛ"),
                new a_2("g",   "ග"),
                new a_2("gh",  "ඝ"),
                new a_2("G",   "ඝ"),
                new a_2("ch",  "ච"),
                new a_2("c",   "ච"),
                new a_2("chh", "ඡ"),
                new a_2("Ch",  "ඡ"),
                new a_2("C",   "ඡ"),
                new a_2("j",   "ජ"),
                new a_2("jh",  "ඣ"),
                new a_2("J",   "ඣ"),
                new a_2("t",   "ට"),
                new a_2("T",   "ඨ"),
                new a_2("th",  "ත"),
                new a_2("thh", "ථ"),
                new a_2("Th",  "ථ"),
                new a_2("d",   "ඩ"),
                new a_2("D",   "ඪ"),
                new a_2("dh",  "ද"),
                new a_2("q",   "ද"),
                new a_2("dhh", "ධ"),
                new a_2("Dh",  "ධ"),
                new a_2("n",   "න"),
                new a_2("N",   "ණ"),
                new a_2("p",   "ප"),
                new a_2("ph",  "ඵ"),
                new a_2("P",   "ඵ"),
                new a_2("b",   "බ"),
                new a_2("bh",  "භ"),
                new a_2("B",   "ඹ"),
                new a_2("m",   "ම"),
                new a_2("y",   "ය"),
                new a_2("r",   "ර"),
                new a_2("l",   "ල"),
                new a_2("L",   "ළ"),
                new a_2("v",   "ව"),
                new a_2("w",   "ව"),
                new a_2("s",   "ස"),
                new a_2("sh",  "ශ"),
                new a_2("S",   "ෂ"),
                new a_2("Sh",  "ෂ"),
                new a_2("h",   "හ"),
                new a_2("f",   "ෆ"),
                new a_2("zg",  "ඟ"),
                new a_2("zj",  "ඦ"),
                new a_2("zd",  "ඬ"),
                new a_2("zdh", "ඳ"),
                new a_2("zq",  "ඳ"),
                new a_2("zk",  "ඤ"),
                new a_2("zh",  "ඥ"),
                new a_2("KN",  "ඤ"),
                new a_2("GN",  "ඥ")
        );

        // key -> (independent vowel, vowel sign)
        vowels = s_2.M(
                new a_2("a",   new a_2("අ", "")),
                new a_2("aa",  new a_2("ආ", "ා")),
                new a_2("A",   new a_2("ඇ", "ැ")),
                new a_2("ae",  new a_2("ඇ", "ැ")),
                new a_2("Aa",  new a_2("ඈ", "ෑ")),
                new a_2("AA",  new a_2("ඈ", "ෑ")),
                new a_2("aee", new a_2("ඈ", "ෑ")),
                new a_2("Ae",  new a_2("ඈ", "ෑ")),
                new a_2("i",   new a_2("ඉ", "ි")),
                new a_2("ii",  new a_2("ඊ", "ී")),
                new a_2("I",   new a_2("ඊ", "ී")),
                new a_2("u",   new a_2("උ", "ු")),
                new a_2("uu",  new a_2("ඌ", "ූ")),
                new a_2("U",   new a_2("ඌ", "ූ")),
                new a_2("e",   new a_2("එ", "ෙ")),
                new a_2("ee",  new a_2("ඒ", "ේ")),
                new a_2("E",   new a_2("ඒ", "ේ")),
                new a_2("ai",  new a_2("ඓ", "ෛ")),
                new a_2("o",   new a_2("ඔ", "ො")),
                new a_2("oo",  new a_2("ඕ", "ෝ")),
                new a_2("O",   new a_2("ඕ", "ෝ")),
                new a_2("au",  new a_2("ඖ", "ෞ")),
                new a_2("ou",  new a_2("ඖ", "ෞ")),
                new a_2("R",   new a_2("ඍ", "ෘ")),
                new a_2("Ru",  new a_2("ඎ", "ෲ")),
                new a_2("RR",  new a_2("ඎ", "ෲ"))
        );

    }

    /**
     * Empty strings and values already present are skipped. The containment check scans the whole
     * list.
     */
    public static void addIfAbsent(ArrayList<String> list, String value) {
        if (value.length() > 0 && !list.contains(value)) {
            list.add(value);
        }
    }

    /**
     * Returns the longest key, up to three characters, that starts at index, so "thh" wins over
     * "th" and "t". Returns null when nothing matches or when index is at the end of input. Keys
     * longer than three characters would never match.
     */
    public static String matchLongestKey(String input, int index, Set<String> keys) {
        int maxLen = Math.min(3, input.length() - index);
        for (int len = maxLen; len > 0; --len) {
            String candidate = input.substring(index, index + len);
            if (keys.contains(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    public static String transliterate(String input, boolean keymanNgaFamily) {
        StringBuilder result = new StringBuilder();
        int i = 0;
        boolean wasConsonant = false;
        String lastConsonant = "";
        int length = input.length();



        while (i < length) {

            // 1. after a consonant: a vowel sign replaces the virama,
            //    r and y are joined to the consonant with a ZWJ
            if (wasConsonant) {
                // Tried before the vowel table, so "ru" after a consonant becomes a vowel sign
                // rather than a joined ර followed by ු.
                String multiRuMatch = matchLongestKey(input, i, ruCombinations.keySet());
                if (multiRuMatch != null) {
                    // Drops the trailing virama. While wasConsonant is true, the last appended
                    // character is always a virama, from either step 2 or the r/y join below.
                    result.setLength(result.length() - 1);
                    result.append(ruCombinations.get(multiRuMatch));
                    i += multiRuMatch.length();
                    wasConsonant = false; continue;
                }
                else {
                    String multiMatch = matchLongestKey(input, i, vowels.keySet());
                    if (multiMatch != null) {
                        a_2 vowel = vowels.get(multiMatch);
                        result.setLength(result.length() - 1);
                        result.append((String) vowel.b);
                        i += multiMatch.length();
                        wasConsonant = false; continue;
                    }
                    else {
                        char c = input.charAt(i);
                        // no two identical joined forms in a row
                        if (c == 'r' && !"ර".equals(lastConsonant)) {
                            lastConsonant = "ර";
                            // wasConsonant stays true, so a following vowel replaces this virama
                            // too. A repeated "r" or "y" is not joined again and falls through to
                            // step 2 as a plain consonant.
                            result.append('\u200D').append(lastConsonant).append('\u0DCA');
                            i += 1;
                            continue;
                        }
                        if (c == 'y' && !"ය".equals(lastConsonant)) {
                            lastConsonant = "ය";
                            result.append('\u200D').append(lastConsonant).append('\u0DCA');
                            i += 1;
                            continue;
                        }
                    }
                }
            }

            // 2. consonants
            String multiMatch = matchLongestKey(input, i, consonants.keySet());
            if (multiMatch != null) {
                // "n" between a vowel and a velar/palatal consonant becomes the anusvara
                if(keymanNgaFamily && multiMatch.equals("n") && i > 0 && i+1 < length) {
                    Character nextChar = input.charAt(i + 1);
                    // The preceding character is read from the raw input, not from the output.
                    if(velarPalatalStarts.contains(nextChar) && StringsKt.contains("aeiouAEIOU", input.charAt(i-1), false))
                    {
                        result.append("ං"); wasConsonant = false; lastConsonant = ""; i+=1; continue;
                    }
                }
                lastConsonant = consonants.get(multiMatch);
                result.append(lastConsonant).append('\u0DCA');
                i += multiMatch.length();
                wasConsonant = true; continue;
            }

            // 3. standalone vowels
            multiMatch = matchLongestKey(input, i, vowels.keySet());
            if (multiMatch != null) {
                a_2 vowel = vowels.get(multiMatch);
                result.append((String) vowel.a);
                i += multiMatch.length();
                wasConsonant = false; continue;
            }

            // 4. other symbols
            multiMatch = matchLongestKey(input, i, symbols.keySet());
            if (multiMatch == null) {
                // Characters with no mapping are copied unchanged.
                result.append(input.charAt(i)); i += 1;
            } else {
                result.append(symbols.get(multiMatch)); i += multiMatch.length();
            }
            wasConsonant = false;
        }

        return result.toString();
    }
}
