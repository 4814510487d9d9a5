package app.suggest;

import S.l_2;
import S.s_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class SuggestionBuilder {
    public HashMap prefixIndex;
    public final DictionaryManager manager;

    public SuggestionBuilder(DictionaryManager dictionaryManager) {
        this.manager = dictionaryManager;
    }

    /**
     * Keeps the highest log frequency plus d for each variant. A missing entry counts as -1. For
     * example, frequency 99 with d 0.5 stores 2.5.
     */
    public static final void accumulateScore(Lexicon lexicon, int i, LinkedHashMap linkedHashMap, int i2, double d) {
        String wordVariant = lexicon.getWordVariant(i2, i);
        double logFrequency = lexicon.getLogFrequency(i2) + d;
        Double d2 = (Double) linkedHashMap.get(wordVariant);
        if ((d2 != null ? d2.doubleValue() : -1.0d) < logFrequency) {
            linkedHashMap.put(wordVariant, Double.valueOf(logFrequency));
        }
    }

    /**
     * Keeps the higher score. Once any caller passes z true, fromUser stays set.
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
        if (z) {
            wordScore.fromUser = true;
        }
    }

    /**
     * Built once, then cached. Later calls return the cached index whatever lexicon they pass, so
     * callers must always use the same lexicon.
     */
    public final java.util.HashMap buildPrefixIndex(app.suggest.Lexicon lexicon) {
        HashMap<String, List<Integer>> index = prefixIndex;
        if (index != null) return index;

        HashMap<String, List<Integer>> out = new HashMap<>(20000);

        for (int i = 0; i < lexicon.words.length; i++) {
            String prefix = lexicon.getWordVariant(i, 2);

            // Indexes only keys of at least 2 characters, and only words with frequency 1000 or
            // more.
            if (prefix.length() >= 2 && lexicon.frequencies[i] >= 1000) {
                List<Integer> list = out.get(prefix);

                if (list == null) {
                    list = new ArrayList<>(2);
                    out.put(prefix, list);
                }

                list.add(i);
            }
        }

        for (List<Integer> list : out.values()) {
            if (list.size() > 1) {
                l_2.O(list, new app.suggest.FrequencyComparator(lexicon));
            }
        }

        for (String key : (List<String>) S.g_2.X(out.keySet())) {
            List<Integer> list = (List<Integer>) s_2.L(out, key);

            // Each key keeps at most 8 indices. The copy means the stored list does not hold on to
            // the full list behind subList.
            if (list.size() > 8) {
                out.put(key, new ArrayList<>(list.subList(0, 8)));
            }
        }

        prefixIndex = out;
        return out;
    }
}
