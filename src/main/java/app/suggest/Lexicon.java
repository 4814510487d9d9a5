package app.suggest;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class Lexicon {
    public final int[] frequencies;
    public final String[] words;
    public final String[][] alternates;

    public Lexicon(String[] strArr, int[] iArr, String[][] strArr2) {
        this.words = strArr;
        this.frequencies = iArr;
        this.alternates = strArr2;
    }

    /**
     * Indices of at most {@code i} words that start with {@code str}, most frequent first;
     * only the first 6000 matching words are examined.
     */
    public static List predictTopWords(Lexicon lexicon, String str, int i) {
        int i2;
        int[] iArr = lexicon.frequencies;
        if (str.length() != 0) {
            String[] strArr = lexicon.words;
            int length = strArr.length;
            int i4 = length;
            int i5 = 0;
            while (i5 < i4) {
                // Lower-bound search: it ends with i4 at the first index whose word is not less
                // than str.
                int i6 = (i4 + i5) >>> 1;
                if (strArr[i6].compareTo(str) < 0) {
                    i5 = i6 + 1;
                } else {
                    i4 = i6;
                }
            }
            String concat = str.concat("\uffff");
            int length2 = strArr.length;
            int i7 = 0;
            while (i7 < length2) {
                int i8 = (length2 + i7) >>> 1;
                if (strArr[i8].compareTo(concat) < 0) {
                    i7 = i8 + 1;
                } else {
                    length2 = i8;
                }
            }
            // Covers indices i4 to i7 minus 1; it is empty when no word has the prefix.
            IntRange range = RangesKt.until(i4, i7);
            if (!range.isEmpty()) {
                ArrayList arrayList = new ArrayList(i + 1);
                int i9 = range.getFirst();
                int i10 = range.getLast();
                if (i9 <= i10) {
                    int i11 = 0;
                    while (true) {
                        int i12 = i11 + 1;
                        // At most 6000 matching words are examined, so very common short prefixes
                        // cost a bounded amount of work.
                        if (i11 >= 6000) {
                            break;
                        }
                        // Scans back from the end for the slot after every kept index whose
                        // frequency is at least the new one, so ties keep the lower index first;
                        // kept frequencies [90, 50] and a new 60 give slot 1, which yields [90,
                        // 60, 50].
                        int size = arrayList.size();
                        while (true) {
                            if (size <= 0) {
                                i2 = 0;
                                break;
                            }
                            Object obj = arrayList.get(size - 1);
                            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                            if (iArr[((Number) obj).intValue()] >= iArr[i9]) {
                                i2 = size;
                                break;
                            }
                            size--;
                        }
                        // A slot at i or beyond would fall outside the top i, so it is skipped;
                        // with i equal to 0 nothing is ever added.
                        if (i2 < i) {
                            arrayList.add(i2, Integer.valueOf(i9));
                            // The list never grows past i: an insertion pushes the weakest entry
                            // off the end.
                            if (arrayList.size() > i) {
                                arrayList.remove(arrayList.size() - 1);
                            }
                        }
                        if (i9 == i10) {
                            break;
                        }
                        i9++;
                        i11 = i12;
                    }
                    return arrayList;
                }
                return arrayList;
            }
        }
        // An empty prefix, or one with no matches, gives an empty list.
        return CollectionsKt.emptyList();
    }

    /**
     * Finds the same prefix block as predictTopWords, then keeps only the entries equal to word; a
     * word listed more than once yields several indices.
     */
    public final ArrayList findExactIndices(java.lang.String word) {
        String[] a = words;

        int left = 0;
        int right = a.length;

        while (left < right) {
            int mid = (left + right) >>> 1;
            if (a[mid].compareTo(word) < 0) left = mid + 1;
            else right = mid;
        }

        String end = word.concat("\uFFFF");

        int left2 = 0;
        int right2 = a.length;

        while (left2 < right2) {
            int mid = (left2 + right2) >>> 1;
            if (a[mid].compareTo(end) < 0) left2 = mid + 1;
            else right2 = mid;
        }

        IntRange range = RangesKt.until(left, left2);
        java.util.ArrayList out = new java.util.ArrayList(2);

        // For an empty range getLast is below getFirst, so the loop does not run.
        for (int i = range.getFirst(); i <= range.getLast(); i++) {
            if (Intrinsics.areEqual(a[i], word)) {
                out.add(i);
            }
        }

        return out;
    }

    /**
     * Adding 1 keeps frequency 0 at score 0; frequency 999 gives 3.0.
     */
    public final double getLogFrequency(int i) {
        return Math.log10(this.frequencies[i] + 1.0d);
    }

    /**
     * Returns alternates[index][variant] when that entry exists and is non-null, and otherwise the
     * base word; a null alternates table or a null row also falls back.
     */
    public final java.lang.String getWordVariant(int index, int variant) {
        java.lang.String[][] c = this.alternates;

        if (c != null) {
            java.lang.String[] variants = c[index];
            if (variants != null) {
                java.lang.String s = null;

                if (variant >= 0 && variant < variants.length) {
                    s = variants[variant];
                }

                if (s != null) {
                    return s;
                }
            }
        }

        return words[index];
    }
}
