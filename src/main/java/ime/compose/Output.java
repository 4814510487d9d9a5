/*
 * Immutable pair of a commit string and a composing string, compared field by field. commit may be
 * null and hashes as 0, but composing is hashed directly and must be non-null.
 */
package ime.compose;

import kotlin.jvm.internal.Intrinsics;

public final class Output {
    public final String commit;
    public final String composing;

    public Output(String commit, String composing) {
        this.commit = commit;
        this.composing = composing;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Output)) return false;
        Output other = (Output) o;
        if (!Intrinsics.areEqual(this.commit, other.commit)) return false;
        return Intrinsics.areEqual(this.composing, other.composing);
    }

    @Override
    public final int hashCode() {
        String str = this.commit;
        // Combines as commit hash × 31 + composing hash; with commit null and composing "a" (97)
        // the result is 97.
        return this.composing.hashCode() + ((str == null ? 0 : str.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Out(commit=" + this.commit + ", composing=" + this.composing + ")";
    }
}
