/*
 * Immutable token pairing a consonant string with one sign character, equal only when both the
 * consonant text and the char match.
 */
package ime.compose;

import kotlin.jvm.internal.Intrinsics;

public final class PrecomposedConsonant extends CompositionToken {
    public final String consonant;
    public final char sign;

    public PrecomposedConsonant(String consonant, char sign) {
        super(0);
        this.consonant = consonant;
        this.sign = sign;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrecomposedConsonant)) return false;
        PrecomposedConsonant other = (PrecomposedConsonant) o;
        if (!Intrinsics.areEqual(this.consonant, other.consonant)) return false;
        return this.sign == other.sign;
    }

    @Override
    public final int hashCode() {
        // Consonant hash × 31 plus the char value; a consonant hashing to 10 with sign 'a' (97)
        // gives 407. The consonant must be non-null here.
        return Character.hashCode(this.sign) + (this.consonant.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Precomposed(consonant=" + this.consonant + ", sign=" + this.sign + ")";
    }
}
