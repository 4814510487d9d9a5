// Stand-in for androidx core's ViewCompat.UnhandledKeyEventManager statics; the pre-dispatch is CompatHelper.trackKeyEvent.
package compat;

import android.view.KeyEvent;
import android.view.View;

import ime.compose.CompatHelper;

import java.util.WeakHashMap;

public final class KeyEventHelper {
    public static final WeakHashMap<View, Boolean> keyMap = new WeakHashMap<>();

    public static boolean isHandled(View view, KeyEvent event) {
        return CompatHelper.trackKeyEvent(view, event);
    }
}
