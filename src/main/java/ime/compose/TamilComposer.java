/*
 * Buffers Tamil input for one cluster: consume commits the buffer through flush and starts a new
 * one, while appendChar extends it and merges some vowel signs. A ள that may belong to the ௌ vowel
 * is held with pendingAu until the next consume resolves it in flush or the next appendChar keeps
 * it literal.
 */
package ime.compose;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TamilComposer {
    public final StringBuilder buffer = new StringBuilder();
    public Character pending;
    public boolean pendingAu;

    public final boolean hasPending() {
        return buffer.length() > 0 || pending != null;
    }

    public final String currentText() {
        Character charValue = pending;
        if (charValue != null) {
            return String.valueOf(charValue.charValue());
        }
        String sb = buffer.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "toString(...)");
        return sb;
    }

    public final Output consume(String str) {
        // ள after ஒ, or after a consonant (க..ஹ) carrying the ெ sign, may start the ௌ vowel
        if (str.equals("ள") && !pendingAu && pending == null) {
            boolean startsAu = Intrinsics.areEqual(buffer.toString(), "ஒ");
            if (!startsAu && buffer.length() >= 2 && StringsKt.last(buffer) == 3014) {
                char consonant = buffer.charAt(buffer.length() - 2);
                startsAu = consonant >= 'க' && consonant < '\u0bba';
            }
            // The ள stays in the buffer uncommitted so flush can rewrite it; the pendingAu guard
            // above stops a second ள from becoming provisional.
            if (startsAu) {
                buffer.append("ள");
                pendingAu = true;
                return new Output(null, currentText());
            }
        }
        // pending is taken out before flush so it is not committed; it instead follows str in the
        // new buffer.
        Character ch = pending;
        pending = null;
        String flush = flush();
        StringBuilder append = buffer.append(str);
        if (ch != null) {
            append.append(ch.charValue());
        }
        return new Output(flush, currentText());
    }

    public final String flush() {
        String str;
        if (pendingAu) {
            pendingAu = false;
            String sb = buffer.toString();
            Intrinsics.checkNotNullExpressionValue(sb, "toString(...)");
            buffer.setLength(0);
            // Example: a buffer கெள flushes as கௌ, ெள becoming one ௌ sign, while ஒள becomes the
            // letter ஔ.
            if (sb.equals("ஒள")) {
                str = "ஔ";
            } else {
                String current = sb;
                if (current.endsWith("ெள")) {
                    String substring = current.substring(0, current.length() - 2);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    current = substring;
                }
                str = current + "ௌ";
            }
            buffer.append(str);
        }
        StringBuilder out = new StringBuilder();
        Character ch = pending;
        if (ch != null) {
            out.append(ch.charValue());
            pending = null;
        }
        out.append(buffer);
        buffer.setLength(0);
        // Null, not an empty string, when nothing was buffered or pending.
        if (out.length() == 0) {
            return null;
        }
        return out.toString();
    }

    public final Output appendChar(char c) {
        // A char after a provisional ள clears the flag and is appended unchanged, so the ள stays a
        // plain letter.
        if (pendingAu) {
            pendingAu = false;
            buffer.append(c);
        } else if (c == 3006 && buffer.length() > 0) {
            char last = StringsKt.last(buffer);
            if (last == 3014) {
                buffer.setLength(buffer.length() - 1);
                buffer.append('ொ');
            } else if (last == 3015) {
                buffer.setLength(buffer.length() - 1);
                buffer.append('ோ');
            } else {
                buffer.append(c);
            }
        } else {
            buffer.append(c);
        }
        return new Output(null, currentText());
    }
}
