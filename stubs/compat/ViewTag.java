// Stand-in for androidx core's per-view UnhandledKeyEventManager state.
package compat;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewTag {
    public static final ArrayList<WeakReference<View>> trackedViews = new ArrayList<>();
    public WeakHashMap<View, Boolean> listenerViews;
    public SparseArray<WeakReference<View>> references;
    public WeakReference<KeyEvent> lastEvent;
}
