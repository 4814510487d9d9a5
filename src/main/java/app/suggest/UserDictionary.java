/*
 * Keeps a count per word and a count per following word in memory. The maps are filled once from
 * the file by load and grow through recordWord and recordBigram, which set dirty. Every method
 * that reads or writes the maps holds the instance lock, so recording on one thread and suggesting
 * on another do not interleave. getWordWeight turns a word's count into the score
 * SuggestionBuilder uses for user completions.
 */
package app.suggest;

import A.o_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.functions.MapTransform;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * The user's personal dictionary + learned bigrams, stored as a tab-separated
 * file in app-internal storage. Format per line:
 *   W <tab> <word> <tab> <count>
 *   B <tab> <prev> <tab> <next> <tab> <count>
 */
public final class UserDictionary {
    public final File file;
    public final HashMap counts;
    /**
     * Nested map: previous word to a map from next word to count.
     */
    public final HashMap bigramCounts;
    /**
     * Set before the read starts, so a second call returns at once, even after a failed read.
     */
    public volatile boolean loaded;
    public boolean dirty;

    public UserDictionary(File file) {
        this.file = file;
        this.counts = new HashMap();
        this.bigramCounts = new HashMap();
    }

    public final synchronized void recordWord(String str) {
        Intrinsics.checkNotNullParameter(str, "word");
        // Words shorter than 2 or longer than 32 characters are not counted; for example, "a" is
        // ignored.
        if (str.length() < 2 || str.length() > 32) {
            return;
        }
        HashMap hashMap = this.counts;
        Integer num = (Integer) hashMap.get(str);
        // A missing count counts as 0, so the first record stores 1.
        hashMap.put(str, Integer.valueOf((num != null ? num.intValue() : 0) + 1));
        dirty = true;
    }

    /**
     * Counts next after prev, with the length rule of recordWord for both words.
     */
    public final synchronized void recordBigram(String prev, String next) {
        if (prev.length() < 2 || prev.length() > 32 || next.length() < 2 || next.length() > 32) {
            return;
        }
        HashMap inner = (HashMap) bigramCounts.get(prev);
        if (inner == null) {
            inner = new HashMap();
            bigramCounts.put(prev, inner);
        }
        Integer num = (Integer) inner.get(next);
        inner.put(next, Integer.valueOf((num != null ? num.intValue() : 0) + 1));
        dirty = true;
    }

    /**
     * The words typed after prev, most often first, at most 5.
     */
    public final synchronized List nextWords(final String str) {
        HashMap inner = (HashMap) bigramCounts.get(str);
        if (inner == null || inner.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        // EntryComparator(5) orders the entries by count, highest first, before the first 5 are
        // taken.
        return SequencesKt.toList(SequencesKt.map(SequencesKt.take(SequencesKt.sortedWith(CollectionsKt.asSequence(inner.entrySet()), new EntryComparator(5)), 5), new MapTransform(5, this)));
    }

    public final synchronized List suggestCompletions(final String str) {
        Sequence entries;
        // An empty prefix or an empty dictionary returns nothing without scanning.
        if (str.length() == 0 || counts.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        entries = CollectionsKt.asSequence(counts.entrySet());
        // The entries that pass the MapTransform(4, str) filter are sorted by count, highest
        // first, and at most 5 are kept.
        return SequencesKt.toList(SequencesKt.map(SequencesKt.take(SequencesKt.sortedWith(SequencesKt.filter(entries, new MapTransform(4, str)), new EntryComparator(4)), 5), new MapTransform(5, this)));
    }

    public final synchronized void load() {
        // Marking loaded first means the file is read at most once per instance.
        if (loaded) return;
        loaded = true;
        if (!file.exists()) return;
        // Any exception ends the read silently; entries read before the error stay in the maps.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charsets.UTF_8), 8192)) {
            for (Iterator iterator = o_2.p(br).iterator(); iterator.hasNext();) {
                String line = (String) iterator.next();
                // Fields are split on tab characters, as in the line format.
                List<String> parts = e0.c_2.X(line, new char[]{'\t'});
                // Lines with any other tag or field count are skipped, and a count that is not an
                // integer becomes 1.
                if (parts.size() == 3 && Intrinsics.areEqual(parts.get(0), "W")) {
                    HashMap map = counts;
                    String key = parts.get(1);
                    Integer intVal = StringsKt.toIntOrNull(parts.get(2));
                    map.put(key, intVal == null ? 1 : intVal);
                } else if (parts.size() == 4 && Intrinsics.areEqual(parts.get(0), "B")) {
                    HashMap inner = (HashMap) bigramCounts.get(parts.get(1));
                    if (inner == null) {
                        inner = new HashMap();
                        bigramCounts.put(parts.get(1), inner);
                    }
                    Integer countVal = StringsKt.toIntOrNull(parts.get(3));
                    inner.put(parts.get(2), countVal == null ? 1 : countVal);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * The count is read under the lock, and the math runs after the lock is released.
     */
    public final double getWordWeight(final String str) {
        int i;
        synchronized (this) {
            i = 0;
            Integer num = (Integer) counts.get(str);
            if (num != null) {
                i = num.intValue();
            }
        }
        // An unknown word weighs 0; otherwise the weight is 4 plus 1.5 times log10(count + 1), so
        // a count of 1 gives about 4.45.
        if (i == 0) return 0.0d;
        return Math.log10(i + 1.0d) * 1.5d + 4.0d;
    }
}
