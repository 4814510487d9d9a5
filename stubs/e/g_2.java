// Stand-in for androidx core's FontsContractCompat.FontFamilyResult under its shrunk name: status a, fonts b.
package e;

public final class g_2 {
    public final int a;
    public final Object b;

    public g_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
