// Stand-in for androidx appcompat's MenuPopupHelper dismiss listener: hands the dismissal to the controller.
package app.popup;

import android.widget.PopupWindow;

public final class PopupTouchListener implements PopupWindow.OnDismissListener {
    public final PopupController controller;

    public PopupTouchListener(PopupController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        controller.dismiss();
    }
}
