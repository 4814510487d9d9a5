/*
 * Immutable token for one sign character, equal only to another Sign with the same char and hashed
 * by the char's value.
 */
package ime.compose;

public final class Sign extends CompositionToken {
    public final char sign;

    public Sign(char sign) {
        super(0);
        this.sign = sign;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Sign)) return false;
        return this.sign == ((Sign) o).sign;
    }

    @Override
    public final int hashCode() {
        return Character.hashCode(this.sign);
    }

    @Override
    public final String toString() {
        return "Sign(sign=" + this.sign + ")";
    }
}
