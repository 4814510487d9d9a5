/*
 * Immutable result of one composition step: commit is text to insert and may be null, while
 * composing is the text still being edited and cannot be null, since the constructor throws on a
 * null composing. Equality compares both fields.
 */
package ime.compose;

import kotlin.jvm.internal.Intrinsics;

public final class CommitOutput {
    public final String commit;
    public final String composing;

    public CommitOutput(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "composing");
        this.commit = str;
        this.composing = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommitOutput)) {
            return false;
        }
        CommitOutput commitOutput = (CommitOutput) obj;
        if (!Intrinsics.areEqual(this.commit, commitOutput.commit) || !Intrinsics.areEqual(this.composing, commitOutput.composing)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode;
        String str = this.commit;
        if (str == null) {
            hashCode = 0;
        } else {
            hashCode = str.hashCode();
        }
        // A null commit hashes as 0, so the result is 31 times the commit hash plus the composing
        // hash.
        return this.composing.hashCode() + (hashCode * 31);
    }

    public final String toString() {
        return "Out(commit=" + this.commit + ", composing=" + this.composing + ")";
    }
}
