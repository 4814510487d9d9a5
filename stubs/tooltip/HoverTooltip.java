// Stand-in for androidx appcompat's TooltipCompatHandler: shows the text in a popup on long press or hover.
package tooltip;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class HoverTooltip implements View.OnLongClickListener, View.OnHoverListener {
    public static HoverTooltip hoverPopup;
    public static HoverTooltip longPressPopup;
    public final View anchor;
    public final CharSequence text;
    public PopupWindow popup;

    public HoverTooltip(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        anchor.setOnLongClickListener(this);
        anchor.setOnHoverListener(this);
    }

    public static void setHoverPopup(HoverTooltip tooltip) {
        if (hoverPopup != null) {
            hoverPopup.hide();
        }
        hoverPopup = tooltip;
    }

    @Override
    public boolean onLongClick(View v) {
        if (longPressPopup != null) {
            longPressPopup.hide();
        }
        longPressPopup = this;
        show();
        return true;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // Shows at once on hover enter and stays until hidden, whereas appcompat waits a delay on
        // hover move and hides the tooltip after a timeout.
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            setHoverPopup(this);
            show();
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            hide();
        }
        return false;
    }

    private void show() {
        if (popup == null) {
            TextView view = new TextView(anchor.getContext());
            view.setText(text);
            popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.showAsDropDown(anchor);
        }
    }

    public void hide() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        if (longPressPopup == this) {
            longPressPopup = null;
        }
        if (hoverPopup == this) {
            hoverPopup = null;
        }
    }
}
