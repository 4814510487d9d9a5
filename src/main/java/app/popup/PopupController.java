/*
 * Lazily creates and shows a menu popup anchored to a view. getPopup picks a cascading or a
 * standard popup by screen size. It copies the menu, touch listener, anchor, callback, icon flag
 * and gravity into the popup once, so those fields must be set before the first getPopup or show.
 * show applies the overflow flag and an optional position. dismiss drops the cached popup and
 * notifies the listener.
 */
package app.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupController {

    public final Context context;
    public final MenuBuilder menu;
    /**
     * Relative gravity: START resolves to the right edge for a right-to-left anchor, which makes
     * show shift x.
     */
    public int gravity = Gravity.START;
    public final PopupTouchListener touchListener = new PopupTouchListener(this);
    public final int popupStyleRes;

    public MenuPopup popup;
    public View anchorView;
    public final boolean overflowOnly;
    public MenuCallback callback;
    public boolean forceShowIcons;
    public PopupWindow.OnDismissListener dismissListener;

    public PopupController(
        Context context, MenuBuilder menu, View anchorView,
        boolean overflowOnly, int popupStyleRes, int contentAreaId
    ) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleRes = popupStyleRes;
    }

    public final MenuPopup getPopup() {
        // Built once and cached until dismiss clears it.
        if (popup == null) {
            Context context = this.context;
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);

            MenuPopup popup;
            // Using the smaller real dimension gives the same choice in both orientations.
            int minSize = Math.min(point.x, point.y);
            // Screens at least this wide get the cascading popup.
            if (minSize >= context.getResources().getDimensionPixelSize(2131099670)) {
                popup = new CascadingPopup(context, anchorView, popupStyleRes, overflowOnly);
            } else {
                popup = new StandardPopup(context, menu, anchorView, popupStyleRes, overflowOnly);
            }
            popup.setMenu(menu);
            popup.setTouchListener(touchListener);
            popup.setAnchorView(anchorView);
            popup.setCallback(callback);
            popup.setForceShowIcon(forceShowIcons);
            popup.setGravity(gravity);
            this.popup = popup;
        }
        return popup;
    }

    public final boolean isShowing() {
        ShowablePopup popup = this.popup;
        // False when no popup has been built yet, or after dismiss.
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        // The next getPopup then builds a fresh popup from the current field values.
        this.popup = null;
        PopupWindow.OnDismissListener listener = dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void show(int x, int y, boolean positioned, boolean overflowOnly) {
        MenuPopup popup = getPopup();
        // For this show, overrides the overflowOnly value passed at construction.
        popup.setOverflowOnly(overflowOnly);
        if (positioned) {
            // Masking with 7 keeps the resolved horizontal gravity, and 5 is RIGHT. A
            // right-aligned popup therefore moves left by the anchor width.
            if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection()) & 7) == 5) {
                x -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);

            // Epicenter is a 48dp square centred on the given point.
            float density = context.getResources().getDisplayMetrics().density;
            // Half the side length, in pixels. At density 2.0 it is 48, so the bounds run from
            // x-48 to x+48 around the adjusted x.
            int epicentreSize = (int) ((48.0f * density) / 2.0f);
            popup.epicenterBounds = new Rect(x - epicentreSize, y - epicentreSize, x + epicentreSize, y + epicentreSize);
        }
        popup.show();
    }
}
