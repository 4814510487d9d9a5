/*
 * Adapts a no-argument callback to a view click listener. Every kind, including ones outside 0 to
 * 4, ends in the same single call to callback.invoke(), so kind only tags the instance and changes
 * nothing about what a click does.
 */
package app.keyboard.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickAction implements View.OnClickListener {

    public final int kind;

    /**
     * Called once per click, and its return value is discarded.
     */
    public final Function0 callback;

    public ClickAction(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                {
                    callback.invoke();
                }
            break;
            case 0:
                {
                    callback.invoke();
                }
            break;
            case 1:
                {
                    callback.invoke();
                }
            break;
            case 2:
                {
                    callback.invoke();
                }
            break;
            case 3:
                {
                    callback.invoke();
                }
            break;
            case 4:
                {
                    callback.invoke();
                }
            break;
        }
    }
}
