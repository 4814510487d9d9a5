/*
 * Runs the suggestion bar's chip callback on a long press and returns true, which consumes the
 * event so no click follows.
 */
package app.keyboard.ui;

import android.view.View;

public final class ChipLongClickListener implements View.OnLongClickListener {

    public final SuggestionBar bar;

    public ChipLongClickListener(SuggestionBar suggestionBar) {
        this.bar = suggestionBar;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.bar.chipCallback.invoke();
        return true;
    }

}
