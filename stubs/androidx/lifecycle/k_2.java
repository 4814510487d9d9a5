// Stand-in for androidx lifecycle's Lifecycle.Event under its shrunk name.
package androidx.lifecycle;

public enum k_2 {
    ON_PAUSE,
    ON_STOP
}
