/*
 * Orders lexicon word indices by frequency, highest first, by comparing o2's frequency with o1's;
 * buildPrefixIndex uses it to rank each bucket.
 */
package app.suggest;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class FrequencyComparator implements Comparator {
    public final Lexicon lexicon;

    public FrequencyComparator(Lexicon lexicon) {
        this.lexicon = lexicon;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(Integer.valueOf(this.lexicon.frequencies[((Number) o2).intValue()]), Integer.valueOf(this.lexicon.frequencies[((Number) o1).intValue()]));
    }
}
