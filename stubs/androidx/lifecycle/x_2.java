// Stand-in for androidx lifecycle's ProcessLifecycleOwner under its shrunk name (started and resumed counts, sent flags, registry).
package androidx.lifecycle;

public final class x_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final s_2 f = new s_2();
}
