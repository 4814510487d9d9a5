// Stand-in for androidx activity's fully-drawn reporter holder under its shrunk name: the pending Runnable b.
package androidx.activity;

public final class h_2 {
    public Runnable b;
}
