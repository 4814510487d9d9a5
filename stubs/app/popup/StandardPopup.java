// Stand-in for androidx appcompat's StandardMenuPopup.
package app.popup;

import android.content.Context;
import android.view.View;

public final class StandardPopup extends MenuPopup {
    /**
     * popupStyleRes is ignored here.
     */
    public StandardPopup(Context context, MenuBuilder menu, View anchorView, int popupStyleRes, boolean overflowOnly) {
        super(context, anchorView, overflowOnly);
        this.menu = menu;
    }
}
