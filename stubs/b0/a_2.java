// Stand-in for kotlin-stdlib's IntProgression (step 1) under the shrunk name the code uses (a = first, b = last).
package b0;

public class a_2 {
    public final int a;
    public final int b;

    public a_2(int first, int last) {
        this.a = first;
        this.b = last;
    }

    public final boolean isEmpty() {
        return this.a > this.b;
    }
}
