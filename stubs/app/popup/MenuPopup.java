// Stand-in for androidx appcompat's MenuPopup: a PopupWindow placed at the anchor with the set offsets.
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public abstract class MenuPopup implements ShowablePopup {
    public final PopupWindow window;
    public MenuBuilder menu;
    public View anchorView;
    public MenuCallback callback;
    public boolean forceShowIcon;
    public int gravity;
    public boolean overflowOnly;
    public int horizontalOffset;
    public int verticalOffset;
    public Rect epicenterBounds;

    protected MenuPopup(Context context, View anchorView, boolean overflowOnly) {
        this.window = new PopupWindow(new LinearLayout(context), -2, -2, true);
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
    }

    public void setMenu(MenuBuilder menu) {
        this.menu = menu;
    }

    public void setTouchListener(PopupTouchListener listener) {
        window.setOnDismissListener(listener);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOverflowOnly(boolean overflowOnly) {
        this.overflowOnly = overflowOnly;
    }

    public void setHorizontalOffset(int x) {
        this.horizontalOffset = x;
    }

    public void setVerticalOffset(int y) {
        this.verticalOffset = y;
    }

    /**
     * Shows the empty LinearLayout made in the constructor and never puts the menu into it, unlike
     * androidx, whose popups list the menu items.
     */
    public void show() {
        window.setEpicenterBounds(epicenterBounds);
        window.showAsDropDown(anchorView, horizontalOffset, verticalOffset, gravity);
    }

    @Override
    public boolean isShowing() {
        return window.isShowing();
    }
}
