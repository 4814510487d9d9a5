/*
 * Supplies a static helper that appends a tappable two-line option row, with the title over the
 * subtitle, to a given layout. The class itself adds nothing to LinearLayout.
 */
package app.keyboard.ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.gallanix.keyboard.ime.GallanixInputMethodService;

public final class OptionRowView extends LinearLayout {
    public static final int ROW_INDEX;

    static {
        ROW_INDEX = 0;
    }

    /**
     * Sizes are dp scaled by the passed density, so 16 dp at 2.0 is 32 px of side padding. A tap
     * on the row runs action wrapped in ClickAction kind 4.
     */
    public static final void addOptionRow(LinearLayout layout, GallanixInputMethodService context, float density, KeyTheme theme, String title, String subtitle, kotlin.jvm.functions.Function0 action) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int _16 = (int) (16 * density);
        int _10 = (int) (10 * density);
        row.setPadding(_16, _10, _16, _10);
        row.setBackground(KeyTheme.createRoundedDrawable(theme.key, 8.0f, density, null));
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextColor(theme.text);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        row.addView(titleText);
        TextView subText = new TextView(context);
        subText.setText(subtitle);
        subText.setTextColor(theme.hint);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        row.addView(subText);
        row.setOnClickListener(new ClickAction(action, 4));
        // Full width, wrapped height, with 8 dp side and 3 dp vertical margins between stacked
        // rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int _8 = (int) (8 * density);
        int _3 = (int) (3 * density);
        params.setMargins(_8, _3, _8, _3);
        layout.addView(row, params);
    }

    public OptionRowView(Context context) {
        super(context);
    }
}
