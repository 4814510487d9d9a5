/*
 * Routes a click on a suggestion-bar view to the bar's chip or ticker callback. The callback is
 * read from the bar at click time, so the listener keeps only the bar and its kind.
 */
package app.keyboard.ui;

import android.view.View;

// Kind 0 handles the chip, any other kind the ticker.
public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;

    public final SuggestionBar bar;

    public ToolbarClickListener(SuggestionBar suggestionBar, int kind) {
        this.kind = kind;
        this.bar = suggestionBar;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                bar.chipCallback.invoke();
                return;

            default:
                bar.tickerCallback.invoke();
                return;
        }
    }
}
