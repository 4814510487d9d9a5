/*
 * Holds one keyboard key in final fields: its display label, the text it types, its key kind, its
 * relative width, its alternate characters, an optional hint and two derived flags. The mask
 * constructor fills defaults by bit and derives functional and repeatable from the resolved code,
 * then delegates to the full constructor, which checks its arguments. copyKey rebuilds a key and
 * keeps the fields chosen by its mask. equals, hashCode and toString all cover the eight fields,
 * so two keys built from the same values compare equal.
 */
package app.keyboard.layout;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Key {

    public final String label;
    public final String text;
    public final List<String> alternates;
    /**
     * May be null; it is the only field the full constructor does not null-check.
     */
    public final String hint;
    public final KeyCode code;
    /**
     * Relative width; the mask constructor defaults it to 1.0f.
     */
    public final float width;
    /**
     * The mask constructor sets this for every code except CHAR and SPACE.
     */
    public final boolean functional;
    /**
     * The mask constructor sets this only for BACKSPACE.
     */
    public final boolean repeatable;

    // Set bits of defaultsMask replace the matching arguments with their defaults.
    public Key(
            String label,
            String text,
            KeyCode keyCode,
            float width,
            List<String> alternates,
            String hint,
            int defaultsMask
    ) {
        // Bit 2 makes text equal the label, bit 4 forces CHAR, bit 8 sets width 1.0f, bit 16
        // empties the alternates and bit 32 clears the hint; bit 1 is ignored. The resolved code,
        // not the argument, decides the flags. Mask 242 sets bits 2, 16 and 32, so it keeps the
        // given code: BACKSPACE gets functional and repeatable true, and ENTER gets functional
        // true and repeatable false.
        this(
                label,
                (defaultsMask & 2) != 0 ? label : text,
                (defaultsMask & 4) != 0 ? KeyCode.CHAR : keyCode,
                (defaultsMask & 8) != 0 ? 1.0f : width,
                (defaultsMask & 16) != 0 ? CollectionsKt.emptyList() : alternates,
                (defaultsMask & 32) != 0 ? null : hint,
                ((defaultsMask & 4) != 0 ? KeyCode.CHAR : keyCode) != KeyCode.CHAR
                        && ((defaultsMask & 4) != 0 ? KeyCode.CHAR : keyCode) != KeyCode.SPACE,
                ((defaultsMask & 4) != 0 ? KeyCode.CHAR : keyCode) == KeyCode.BACKSPACE
        );
    }


    public Key(
            String label,
            String text,
            KeyCode keyCode,
            float width,
            List<String> alternates,
            String hint,
            boolean functional,
            boolean repeatable
    ) {
        // label, text, code and alternates must be non-null, or the check throws before any field
        // is set.
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(keyCode, "code");
        Intrinsics.checkNotNullParameter(alternates, "alternates");
        this.label = label;
        this.text = text;
        this.code = keyCode;
        this.width = width;
        this.alternates = alternates;
        this.hint = hint;
        this.functional = functional;
        this.repeatable = repeatable;
    }

    /**
     * Compares every field; width uses Float.compare, so NaN widths match each other while 0.0f
     * and -0.0f differ.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Key)) {
            return false;
        }
        Key key = (Key) obj;
        if (!Intrinsics.areEqual(this.label, key.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, key.text)) {
            return false;
        }
        if (this.code != key.code) {
            return false;
        }
        if (Float.compare(this.width, key.width) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.alternates, key.alternates)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hint, key.hint)) {
            return false;
        }
        if (this.functional != key.functional) {
            return false;
        }
        return this.repeatable == key.repeatable;
    }

    public final int hashCode() {
        int i = 0;
        // Folds the fields in declaration order with multiplier 31, and a null hint counts as 0.
        // Float.hashCode agrees with the Float.compare used in equals.
        int hashCode = (this.alternates.hashCode() + ((Float.hashCode(this.width) + ((this.code.hashCode() + ((this.text.hashCode() + (this.label.hashCode() * 31)) * 31)) * 31)) * 31)) * 31;
        String str = this.hint;
        if (str != null) {
            i = str.hashCode();
        }
        return Boolean.hashCode(this.repeatable) + ((Boolean.hashCode(this.functional) + ((hashCode + i) * 31)) * 31);
    }

    // Set bits of mask keep the original key's value instead of the given one.
    public static Key copyKey(
            Key key,
            String label,
            String text,
            List<String> alternates,
            String hint,
            int mask
    ) {
        // Bits 1, 2, 16 and 32 keep the label, text, alternates and hint; code, width and both
        // flags always come from key. With mask 239 (bits 1, 2, 4, 8 and 32 set, bit 16 clear)
        // only the alternates are replaced.
        String localStr = (mask & 1) != 0 ? key.label : label;
        String localStr2 = (mask & 2) != 0 ? key.text : text;
        KeyCode localCode = key.code;
        float localWidth = key.width;
        List<String> localAlternates = (mask & 16) != 0 ? key.alternates : alternates;
        String localHint = (mask & 32) != 0 ? key.hint : hint;
        boolean localFunctional = key.functional;
        boolean localRepeatable = key.repeatable;
        key.getClass();
        // Every chosen value except hint must be non-null, so a cleared mask bit with a null
        // argument throws here.
        Intrinsics.checkNotNullParameter(localStr, "label");
        Intrinsics.checkNotNullParameter(localStr2, "text");
        Intrinsics.checkNotNullParameter(localCode, "code");
        Intrinsics.checkNotNullParameter(localAlternates, "alternates");
        return new Key(
                localStr,
                localStr2,
                localCode,
                localWidth,
                localAlternates,
                localHint,
                localFunctional,
                localRepeatable
        );
    }

    /**
     * Produces Key(label=…, text=…, …) with all eight fields in declaration order.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Key(label=");
        sb.append(this.label);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", alternates=");
        sb.append(this.alternates);
        sb.append(", hint=");
        sb.append(this.hint);
        sb.append(", functional=");
        sb.append(this.functional);
        sb.append(", repeatable=");
        sb.append(this.repeatable);
        sb.append(")");
        return sb.toString();
    }
}
