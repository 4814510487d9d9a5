// Stand-in for kotlin-stdlib's Pair under the shrunk name the code uses (fields a = first, b = second).
package R;

public final class a_2 {
    public final Object a;
    public final Object b;

    public a_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final String toString() {
        return "(" + this.a + ", " + this.b + ")";
    }
}
