/*
 * Holds a single replacement string as an immutable value, with equality, hashing and text form
 * all derived from that string alone.
 */
package ime.compose;

import java.util.Objects;

public final class TextEdit {
    public final String text;

    public TextEdit(String text) {
        this.text = text;
    }
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextEdit)) return false;
        TextEdit that = (TextEdit) other;
        if (!(Objects.equals(text, that.text))) return false;
        return true;
    }
    @Override
    public int hashCode() {
        // Starts at Integer.hashCode(0), which is 0, so the result equals text.hashCode().
        int hashCode = Integer.hashCode(0);
        hashCode = 31 * hashCode + text.hashCode();
        return hashCode;
    }
    @Override
    public String toString() {
        // deleteBefore is always printed as 0.
        return "Edit(deleteBefore=0, text=" + text + ")";
    }
}
