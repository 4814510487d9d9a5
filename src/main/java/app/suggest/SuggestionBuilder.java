/*
 * Ranks up to 8 suggestion words for a key. suggest gathers candidates from the manager's lexicon
 * and user dictionary into one map per source, merges them into a single WordScore map keyed by
 * word, and sorts it by score. A lexicon word scores log10(frequency + 1) plus a bonus for its
 * source: 0.3 for an exact match, 0.2 for an abbreviation, 0 for a completion. User words score
 * with getWordWeight, and next-word picks score 10 minus their rank. phonetic is a separate static
 * helper that builds transliteration choices.
 */
package app.suggest;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ime.compose.SinglishTransliterator;
import ime.compose.TamilTransliterator;

public final class SuggestionBuilder {
    /**
     * Filled on the first buildPrefixIndex call and returned as is after that.
     */
    public HashMap prefixIndex;
    public final DictionaryManager manager;

    public SuggestionBuilder(DictionaryManager dictionaryManager) {
        this.manager = dictionaryManager;
    }

    /**
     * Keys the map by displayed text, so indices that share a variant collapse into one entry that
     * keeps the higher score; for example, frequency 99 with bonus 0.3 gives 2.3.
     */
    public static final void accumulateScore(Lexicon lexicon, int i, LinkedHashMap linkedHashMap, int i2, double d) {
        String wordVariant = lexicon.getWordVariant(i2, i);
        double logFrequency = lexicon.getLogFrequency(i2) + d;
        Double d2 = (Double) linkedHashMap.get(wordVariant);
        // A missing entry counts as -1.0, so a first score of zero or more is always stored.
        if ((d2 != null ? d2.doubleValue() : -1.0d) < logFrequency) {
            linkedHashMap.put(wordVariant, Double.valueOf(logFrequency));
        }
    }

    /**
     * Keeps one WordScore per word, with the highest score seen.
     */
    public static final void mergeEntry(LinkedHashMap linkedHashMap, String str, double d, boolean z) {
        WordScore wordScore = (WordScore) linkedHashMap.get(str);
        if (wordScore == null) {
            linkedHashMap.put(str, new WordScore(str, d, z));
            return;
        }
        if (d > wordScore.score) {
            wordScore.score = d;
        }
        // fromUser only ever turns on: once a user source supplies the word, it stays marked.
        if (z) {
            wordScore.fromUser = true;
        }
    }

    /**
     * Maps the variant-2 spelling of each word to the indices of words with frequency 1000 or
     * more; spellings shorter than 2 characters are left out. Each bucket holds at most 8 indices,
     * highest frequency first.
     */
    public final java.util.HashMap buildPrefixIndex(app.suggest.Lexicon lexicon) {
        HashMap<String, List<Integer>> index = prefixIndex;
        if (index != null) return index;

        HashMap<String, List<Integer>> out = new HashMap<>(20000);

        for (int i = 0; i < lexicon.words.length; i++) {
            String prefix = lexicon.getWordVariant(i, 2);

            // The length and frequency limits keep rare words and single letters out of the index.
            if (prefix.length() >= 2 && lexicon.frequencies[i] >= 1000) {
                List<Integer> list = out.get(prefix);

                if (list == null) {
                    list = new ArrayList<>(2);
                    out.put(prefix, list);
                }

                list.add(i);
            }
        }

        // Buckets are sorted before they are trimmed, so the 8 that are kept are the most
        // frequent.
        for (List<Integer> list : out.values()) {
            if (list.size() > 1) {
                CollectionsKt.sortWith(list, new app.suggest.FrequencyComparator(lexicon));
            }
        }

        // Iterates a copy of the keys while values in the map are being replaced.
        for (String key : (List<String>) CollectionsKt.toList(out.keySet())) {
            List<Integer> list = (List<Integer>) MapsKt.getValue(out, key);

            if (list.size() > 8) {
                // Copying the subList stores a separate 8-element list instead of a view that
                // keeps the full list alive.
                out.put(key, new ArrayList<>(list.subList(0, 8)));
            }
        }

        prefixIndex = out;
        return out;
    }

    /**
     * The strip's words for the text being composed, best first: lexicon words (exact match,
     * completions and, for Chinese, abbreviations) in the given variant and the user's own
     * words. With nothing composed, the words the user has typed after prevWord.
     */
    public final List suggest(String key, String composing, String prevWord, int variant) {
        LinkedHashMap scores = new LinkedHashMap();
        UserDictionary userDictionary = this.manager.getUserDict(key);
        // With nothing composed, only next-word predictions from the user dictionary are offered.
        if (composing.length() == 0) {
            if (prevWord != null) {
                List next = userDictionary.nextWords(prevWord);
                for (int i = 0; i < next.size(); i++) {
                    // Rank 0 scores 10 and rank 4 scores 6, which puts these picks above typical
                    // lexicon scores.
                    mergeEntry(scores, (String) next.get(i), 10.0d - i, true);
                }
            }
        } else {
            // The lexicon can be null while it is still loading; only user completions are offered
            // then.
            Lexicon lexicon = this.manager.getLexicon(key);
            if (lexicon != null) {
                LinkedHashMap exact = new LinkedHashMap();
                for (Object index : lexicon.findExactIndices(composing)) {
                    accumulateScore(lexicon, variant, exact, ((Integer) index).intValue(), 0.3d);
                }
                LinkedHashMap prefixed = new LinkedHashMap();
                for (Object index : Lexicon.predictTopWords(lexicon, composing, 8)) {
                    accumulateScore(lexicon, variant, prefixed, ((Integer) index).intValue(), 0.0d);
                }
                LinkedHashMap abbreviated = new LinkedHashMap();
                // Abbreviation lookup runs only for key "zh", and it matches the whole composing
                // text against the index keys.
                if (key.equals("zh")) {
                    List indices = (List) buildPrefixIndex(lexicon).get(composing);
                    if (indices != null) {
                        for (Object index : indices) {
                            accumulateScore(lexicon, variant, abbreviated, ((Integer) index).intValue(), 0.2d);
                        }
                    }
                }
                // mergeAll adds each source best first, and mergeEntry keeps the maximum score, so
                // the order of the sources only sets the insertion order that breaks ties in the
                // final stable sort.
                mergeAll(scores, exact, new EntryComparator(0));
                mergeAll(scores, prefixed, new EntryComparator(1));
                mergeAll(scores, abbreviated, new EntryComparator(2));
            }
            // getWordWeight gives a user word typed 9 times 5.5, which beats a lexicon word of
            // frequency 9999 with the exact bonus (4.3).
            for (Object word : userDictionary.suggestCompletions(composing)) {
                mergeEntry(scores, (String) word, userDictionary.getWordWeight((String) word), true);
            }
        }
        ArrayList ranked = new ArrayList(scores.values());
        // Highest score first; the sort is stable, so equal scores keep the order in which they
        // were inserted.
        CollectionsKt.sortWith(ranked, new EntryComparator(3));
        ArrayList words = new ArrayList();
        for (int i = 0; i < ranked.size() && i < 8; i++) {
            words.add(((WordScore) ranked.get(i)).word);
        }
        return words;
    }

    public static final void mergeAll(LinkedHashMap scores, LinkedHashMap found, EntryComparator comparator) {
        ArrayList entries = new ArrayList(found.entrySet());
        CollectionsKt.sortWith(entries, comparator);
        for (Object entry : entries) {
            mergeEntry(scores, (String) ((Map.Entry) entry).getKey(), ((Double) ((Map.Entry) entry).getValue()).doubleValue(), false);
        }
    }

    /**
     * Phonetic typing: the transliteration the keyboard shows, and the other spellings of the same
     * keys (Sinhala with the other anusvara rule; Tamil with ந for n, and with s kept as ச).
     */
    public static final PhoneticResult phonetic(boolean tamil, String input, boolean anusvara) {
        ArrayList<String> others = new ArrayList<>();
        String best;
        if (tamil) {
            // The spelling shown comes from flag set 2; flag sets 0 and 6 supply the alternatives,
            // and any alternative equal to best is dropped.
            best = TamilTransliterator.transliterate(2, input, "ந");
            for (int flags : new int[]{0, 6}) {
                String other = TamilTransliterator.transliterate(flags, input, "ந");
                if (!other.equals(best)) {
                    TamilTransliterator.addUnique(others, other);
                }
            }
        } else {
            best = SinglishTransliterator.transliterate(input, anusvara);
            // The alternative is the same input with the anusvara setting inverted, listed only
            // when it differs from best.
            String other = SinglishTransliterator.transliterate(input, !anusvara);
            if (!other.equals(best)) {
                SinglishTransliterator.addIfAbsent(others, other);
            }
        }
        return new PhoneticResult(best, others);
    }
}
