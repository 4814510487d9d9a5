// Stand-in for androidx lifecycle's LifecycleRegistry under its shrunk name: d() handles an event.
package androidx.lifecycle;

public final class s_2 {
    public k_2 lastEvent;

    public void d(k_2 event) {
        lastEvent = event;
    }
}
