// Stand-in for androidx emoji2's FontRequestEmojiCompatConfig.FontProviderHelper.
package emoji;

import android.content.Context;
import android.content.pm.PackageManager;

import font.c_2;

public class FontLoader {
    public e.g_2 fetchFonts(Context context, c_2 request) throws PackageManager.NameNotFoundException {
        return font.b.a(context, request);
    }
}
