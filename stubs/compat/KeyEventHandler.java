// Stand-in for androidx core's KeyEventDispatcher.Component.
package compat;

import android.view.KeyEvent;

public interface KeyEventHandler {
    boolean onKeyEvent(KeyEvent event);
}
