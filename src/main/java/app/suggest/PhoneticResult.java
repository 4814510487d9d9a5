/*
 * Value pair returned by SuggestionBuilder.phonetic: the transliteration to show, and its
 * alternative spellings. equals compares both fields; hashCode is best.hashCode() times 31 plus
 * suggestions.hashCode(), so equal results hash alike.
 */
package app.suggest;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PhoneticResult {
    /**
     * Declared as Object, but the only constructor stores a List here.
     */
    public final Object suggestions;
    public final String best;

    public PhoneticResult(String str, List list) {
        Intrinsics.checkNotNullParameter(str, "best");
        this.best = str;
        this.suggestions = list;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PhoneticResult)) {
                return false;
            }
            PhoneticResult phoneticResult = (PhoneticResult) obj;
            if (!Intrinsics.areEqual(this.best, phoneticResult.best) || !this.suggestions.equals(phoneticResult.suggestions)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return this.suggestions.hashCode() + (this.best.hashCode() * 31);
    }

    public final String toString() {
        return "Phonetic(best=" + this.best + ", suggestions=" + this.suggestions + ")";
    }
}
