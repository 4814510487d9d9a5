package app.keyboard.ui;

/**
 * Frame callback of the ticker (kind 4): moves ScrollingTextView's offset by its speed and posts
 * itself again while the text scrolls.
 */
public final class TickerFrame implements Runnable {
    public final int kind;
    public final ScrollingTextView view;

    public TickerFrame(int kind, ScrollingTextView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        ScrollingTextView v = this.view;
        if (!v.scrolling) {
            return;
        }
        long now = android.os.SystemClock.uptimeMillis();
        long dt = v.lastFrameTime == 0L ? 16L : now - v.lastFrameTime;
        v.lastFrameTime = now;
        v.scrollOffset += v.speedDpPerSecond * v.density * dt / 1000f;
        float period = v.textWidth + ScrollingTextView.gapOf(v);
        if (period > 0f) {
            v.scrollOffset %= period;
        }
        v.invalidate();
        v.postDelayed(this, 16L);
    }
}
