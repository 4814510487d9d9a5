package app.suggest;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;

/**
 * Every kind passes (o2, o1) to ComparisonsKt.compareValues, so the argument order is reversed.
 * Kinds 0 to 2 need entries with Double values, kind 3 needs WordScore, and the rest need entries
 * with Integer values. Any other type throws ClassCastException.
 */
public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                return ComparisonsKt.compareValues((Double) ((Map.Entry) o2).getValue(), (Double) ((Map.Entry) o1).getValue());
            case 1:
                return ComparisonsKt.compareValues((Double) ((Map.Entry) o2).getValue(), (Double) ((Map.Entry) o1).getValue());
            case 2:
                return ComparisonsKt.compareValues((Double) ((Map.Entry) o2).getValue(), (Double) ((Map.Entry) o1).getValue());
            case 3:
                return ComparisonsKt.compareValues(((WordScore) o2).score, ((WordScore) o1).score);
            case 4:
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) o2).getValue(), (Integer) ((Map.Entry) o1).getValue());
            case 5:
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) o2).getValue(), (Integer) ((Map.Entry) o1).getValue());
            default:
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) o2).getValue(), (Integer) ((Map.Entry) o1).getValue());
        }
    }
}
