/*
 * Immutable pair of converted kana and input still pending, compared on both fields.
 */
package ime.compose;

import kotlin.jvm.internal.Intrinsics;

public final class KanaResult {
    public final String kana;
    public final String pending;

    public KanaResult(String str, String str2) {
        this.kana = str;
        this.pending = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KanaResult)) {
            return false;
        }
        KanaResult kanaResult = (KanaResult) obj;
        if (!Intrinsics.areEqual(this.kana, kanaResult.kana) || !Intrinsics.areEqual(this.pending, kanaResult.pending)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // 31 times the kana hash plus the pending hash, so objects equal on both fields hash
        // alike.
        return this.pending.hashCode() + (this.kana.hashCode() * 31);
    }

    public final String toString() {
        return "Result(kana=" + this.kana + ", pending=" + this.pending + ")";
    }
}
