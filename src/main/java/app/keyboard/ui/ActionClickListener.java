package app.keyboard.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

// Shared click handler; the kind selects what is done with the target.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * The type depends on kind: a Callback for 0, a ThemeGridView for 1, a ServiceAction
     * otherwise. A mismatched pair throws ClassCastException only when clicked.
     */
    public final Object target;

    public final int kind;

    public ActionClickListener(Function0 callback) {
        this.kind = 0;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((Function0) this.target).invoke();
                return;

            case 1:
                ThemeGridView themeGridView = (ThemeGridView) this.target;
                themeGridView.alternateProvider.invoke();
                // The news button is updated after alternateProvider has run.
                themeGridView.updateNewsButton();
                return;

            default:
                ((ServiceAction) this.target).invoke();
        }
    }

    public ActionClickListener(int id, Object target) {
        this.kind = id;
        this.target = target;
    }
}
