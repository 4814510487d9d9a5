package app.keyboard.ui;

import android.view.View;

import app.listeners.ValueProvider;

/**
 * Every kind, unknown ones included, just runs callback. kind only tags where the listener was
 * made: 0 for action row buttons, 1 for icon buttons.
 */
public final class ClickAction implements View.OnClickListener {

    public final int kind;

    public final ValueProvider callback;

    public ClickAction(ValueProvider callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                {
                    callback.run();
                }
            break;
            case 0:
                {
                    callback.run();
                }
            break;
            case 1:
                {
                    callback.run();
                }
            break;
            case 2:
                {
                    callback.run();
                }
            break;
            case 3:
                {
                    callback.run();
                }
            break;
            case 4:
                {
                    callback.run();
                }
            break;
        }
    }
}
