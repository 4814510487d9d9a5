// Stand-in for androidx appcompat's CascadingMenuPopup.
package app.popup;

import android.content.Context;
import android.view.View;

public final class CascadingPopup extends MenuPopup {
    /**
     * popupStyleRes is ignored here.
     */
    public CascadingPopup(Context context, View anchorView, int popupStyleRes, boolean overflowOnly) {
        super(context, anchorView, overflowOnly);
    }
}
