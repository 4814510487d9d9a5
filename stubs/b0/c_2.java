// Stand-in for kotlin-stdlib's IntRange under the shrunk name the code uses.
package b0;

public final class c_2 extends a_2 {
    public c_2(int first, int last) {
        super(first, last);
    }
}
