/*
 * A click listener that passes a stored int to its target. Kind 0 treats target as a BoardView and
 * selects that pen colour; any other kind treats it as an EmojiPanel and selects that tab.
 */
package app.keyboard.ui;

import android.view.View;
import android.widget.LinearLayout;

public final class PenClickListener implements View.OnClickListener {

    public final int kind;

    public final LinearLayout target;

    public final int value;

    public PenClickListener(LinearLayout target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        // The cast follows kind, so a kind that doesn't match the target's class throws
        // ClassCastException on click.
        switch (kind) {
            default:
                ((EmojiPanel) target).selectTab(value);
            break;
            case 0:
                {
                    ((BoardView) target).setPen(value);
                }
            break;
        }
    }
}
