/*
 * Immutable token carrying a vowel string, compared by text; equals accepts a null text but
 * hashCode does not.
 */
package ime.compose;

import kotlin.jvm.internal.Intrinsics;

public final class Vowel extends CompositionToken {
    public final String text;

    public Vowel(String text) {
        super(0);
        this.text = text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vowel)) return false;
        return Intrinsics.areEqual(this.text, ((Vowel) o).text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "Vowel(text=" + this.text + ")";
    }
}
