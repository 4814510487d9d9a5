/*
 * Immutable composition token carrying a consonant string, compared by that text so equal tokens
 * also hash alike.
 */
package ime.compose;

import kotlin.jvm.internal.Intrinsics;

public final class Consonant extends CompositionToken {
    public final String text;

    public Consonant(String text) {
        super(0);
        this.text = text;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Consonant)) return false;
        return Intrinsics.areEqual(this.text, ((Consonant) o).text);
    }

    @Override
    public final int hashCode() {
        // Reads text directly, so hashCode throws on a null text even though equals accepts one.
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return "Consonant(text=" + this.text + ")";
    }
}
