package app.values;

/** A code paired with its value (a colour and its label, a pen colour and its button). */
public final class LabeledCode<A, B> {
    public final A code;
    public final B value;

    public LabeledCode(A code, B value) {
        this.code = code;
        this.value = value;
    }
}
