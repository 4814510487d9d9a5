package tasks;

import app.keyboard.ui.KeyboardView;

/**
 * Key repeat (kind 3): while a repeatable key stays held, sends it again about every 45 ms.
 */
public final class ViewTask implements Runnable {
    public final int kind;
    public final KeyboardView view;

    public ViewTask(int kind, KeyboardView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        KeyboardView v = this.view;
        if (v.pressedKey == null || !v.pressed) {
            return;
        }
        v.repeatCount++;
        v.ime.onKey(v.pressedKey.key);
        v.handler.postDelayed(this, 45L);
    }
}
