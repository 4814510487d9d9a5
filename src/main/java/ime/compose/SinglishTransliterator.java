/*
 * Converts romanized Sinhala keystrokes into Sinhala script in one left-to-right pass.
 * transliterate drives the scan and, at each position, asks matchLongestKey for the longest key of
 * up to three characters in one of the static tables, in a fixed priority: joined forms after a
 * consonant, then consonants, standalone vowels, and symbols. Only two pieces of state carry
 * across steps. One is whether the output ends in a consonant with a virama; the other is the last
 * consonant letter written. Together they decide whether a vowel becomes a sign or an independent
 * letter.
 */
package ime.compose;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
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
    /**
     * Keys of one to three characters mapped to a base consonant letter; several keys share a
     * letter, such as c and ch.
     */
    public static final LinkedHashMap<String, String> consonants;
    /**
     * Each entry pairs the independent vowel letter with the dependent sign used after a
     * consonant; a has an empty sign so the consonant keeps its inherent vowel.
     */
    public static final LinkedHashMap<String, Pair> vowels;

    /**
     * When the Keyman-style option is on and one of these characters follows n, an n that comes
     * after a vowel turns into the anusvara.
     */
    public static final Set<Character> velarPalatalStarts =
            SetsKt.setOf(new Character[]{'k', 'K', 'g', 'G', 'h', 'j', 'J', 'c', 'C'});
    /**
     * These are checked before the vowel table after a consonant, so kru yields the consonant with
     * the ෘ sign rather than a joined r followed by u.
     */
    public static final LinkedHashMap<String, String> ruCombinations;
    static {
        ruCombinations = MapsKt.linkedMapOf(new Pair("ru", "ෘ"), new Pair("ruu", "ෲ"));
    }
    /**
     * Fallback keys, tried only when no consonant or vowel key matches at the position.
     */
    public static final LinkedHashMap<String, String> symbols;
    static {
        symbols = MapsKt.linkedMapOf(new Pair("x", "ං"), new Pair("zn", "ං"), new Pair("H", "ඃ"), new Pair("X", "ඞ"));
    }


    static {
        consonants = MapsKt.linkedMapOf(new Pair("k",   "ක"), new Pair("kh",  "ඛ"), new Pair("K",   "ඛ"), new Pair("g",   "ග"), new Pair("gh",  "ඝ"), new Pair("G",   "ඝ"), new Pair("ch",  "ච"), new Pair("c",   "ච"), new Pair("chh", "ඡ"), new Pair("Ch",  "ඡ"), new Pair("C",   "ඡ"), new Pair("j",   "ජ"), new Pair("jh",  "ඣ"), new Pair("J",   "ඣ"), new Pair("t",   "ට"), new Pair("T",   "ඨ"), new Pair("th",  "ත"), new Pair("thh", "ථ"), new Pair("Th",  "ථ"), new Pair("d",   "ඩ"), new Pair("D",   "ඪ"), new Pair("dh",  "ද"), new Pair("q",   "ද"), new Pair("dhh", "ධ"), new Pair("Dh",  "ධ"), new Pair("n",   "න"), new Pair("N",   "ණ"), new Pair("p",   "ප"), new Pair("ph",  "ඵ"), new Pair("P",   "ඵ"), new Pair("b",   "බ"), new Pair("bh",  "භ"), new Pair("B",   "ඹ"), new Pair("m",   "ම"), new Pair("y",   "ය"), new Pair("r",   "ර"), new Pair("l",   "ල"), new Pair("L",   "ළ"), new Pair("v",   "ව"), new Pair("w",   "ව"), new Pair("s",   "ස"), new Pair("sh",  "ශ"), new Pair("S",   "ෂ"), new Pair("Sh",  "ෂ"), new Pair("h",   "හ"), new Pair("f",   "ෆ"), new Pair("zg",  "ඟ"), new Pair("zj",  "ඦ"), new Pair("zd",  "ඬ"), new Pair("zdh", "ඳ"), new Pair("zq",  "ඳ"), new Pair("zk",  "ඤ"), new Pair("zh",  "ඥ"), new Pair("KN",  "ඤ"), new Pair("GN",  "ඥ"));

        // key -> (independent vowel, vowel sign)
        vowels = MapsKt.linkedMapOf(new Pair("a",   new Pair("අ", "")), new Pair("aa",  new Pair("ආ", "ා")), new Pair("A",   new Pair("ඇ", "ැ")), new Pair("ae",  new Pair("ඇ", "ැ")), new Pair("Aa",  new Pair("ඈ", "ෑ")), new Pair("AA",  new Pair("ඈ", "ෑ")), new Pair("aee", new Pair("ඈ", "ෑ")), new Pair("Ae",  new Pair("ඈ", "ෑ")), new Pair("i",   new Pair("ඉ", "ි")), new Pair("ii",  new Pair("ඊ", "ී")), new Pair("I",   new Pair("ඊ", "ී")), new Pair("u",   new Pair("උ", "ු")), new Pair("uu",  new Pair("ඌ", "ූ")), new Pair("U",   new Pair("ඌ", "ූ")), new Pair("e",   new Pair("එ", "ෙ")), new Pair("ee",  new Pair("ඒ", "ේ")), new Pair("E",   new Pair("ඒ", "ේ")), new Pair("ai",  new Pair("ඓ", "ෛ")), new Pair("o",   new Pair("ඔ", "ො")), new Pair("oo",  new Pair("ඕ", "ෝ")), new Pair("O",   new Pair("ඕ", "ෝ")), new Pair("au",  new Pair("ඖ", "ෞ")), new Pair("ou",  new Pair("ඖ", "ෞ")), new Pair("R",   new Pair("ඍ", "ෘ")), new Pair("Ru",  new Pair("ඎ", "ෲ")), new Pair("RR",  new Pair("ඎ", "ෲ")));

    }

    /**
     * Appends value only when it is non-empty and not already in the list, keeping first-seen
     * order.
     */
    public static void addIfAbsent(ArrayList<String> list, String value) {
        if (value.length() > 0 && !list.contains(value)) {
            list.add(value);
        }
    }

    /**
     * Tries lengths 3, 2, 1 from index and returns the first that is a key, so longer keys win:
     * for khaa at 0 with the consonant keys, kha misses and kh is returned. Returns null when
     * nothing matches or index is at or past the end.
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
                String multiRuMatch = matchLongestKey(input, i, ruCombinations.keySet());
                if (multiRuMatch != null) {
                    // Drops the virama that the consonant step appended last, so the vowel sign
                    // attaches directly to the consonant.
                    result.setLength(result.length() - 1);
                    result.append(ruCombinations.get(multiRuMatch));
                    i += multiRuMatch.length();
                    wasConsonant = false; continue;
                }
                else {
                    String multiMatch = matchLongestKey(input, i, vowels.keySet());
                    if (multiMatch != null) {
                        Pair vowel = vowels.get(multiMatch);
                        result.setLength(result.length() - 1);
                        result.append((String) vowel.getSecond());
                        i += multiMatch.length();
                        wasConsonant = false; continue;
                    }
                    else {
                        char c = input.charAt(i);
                        // no two identical joined forms in a row
                        if (c == 'r' && !"ර".equals(lastConsonant)) {
                            lastConsonant = "ර";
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
                Pair vowel = vowels.get(multiMatch);
                result.append((String) vowel.getFirst());
                i += multiMatch.length();
                wasConsonant = false; continue;
            }

            // 4. other symbols
            multiMatch = matchLongestKey(input, i, symbols.keySet());
            // Unmatched characters pass through unchanged, one at a time.
            if (multiMatch == null) {
                result.append(input.charAt(i)); i += 1;
            } else {
                result.append(symbols.get(multiMatch)); i += multiMatch.length();
            }
            wasConsonant = false;
        }

        return result.toString();
    }
}
