// Stand-in for androidx core's FontProvider.getFontFamilyResult: hands on to the platform FontsContract.
package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.FontsContract;

public final class b {
    public static e.g_2 a(Context context, c_2 request) throws PackageManager.NameNotFoundException {
        // No cancellation signal is passed here, unlike androidx, which forwards the caller's
        // signal.
        FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request.request);
        FontsContract.FontInfo[] infos = result.getFonts();
        h_2[] fonts = new h_2[infos.length];
        for (int i = 0; i < infos.length; i++) {
            fonts[i] = new h_2(infos[i].getUri(), infos[i].getWeight(), infos[i].isItalic(), infos[i].getResultCode());
        }
        return new e.g_2(result.getStatusCode(), fonts);
    }
}
