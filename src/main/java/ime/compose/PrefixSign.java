/*
 * Immutable token holding one sign char, compared and hashed by that char alone; being its own
 * type, it never equals a Sign with the same char.
 */
package ime.compose;

public final class PrefixSign extends CompositionToken {
    public final char sign;

    public PrefixSign(char sign) {
        super(0);
        this.sign = sign;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrefixSign)) return false;
        return this.sign == ((PrefixSign) o).sign;
    }

    @Override
    public final int hashCode() {
        return Character.hashCode(this.sign);
    }

    @Override
    public final String toString() {
        return "PrefixSign(sign=" + this.sign + ")";
    }
}
