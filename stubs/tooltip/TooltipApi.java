// Stand-in for androidx appcompat's TooltipCompat API-26 path: View.setTooltipText.
package tooltip;

import android.view.View;

public final class TooltipApi {
    public static void setTooltip(View view, CharSequence text) {
        view.setTooltipText(text);
    }
}
