// Stand-in for androidx emoji2's FontRequestMetadataLoader under its shrunk name.
package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import emoji.FontLoader;

import font.FontInfo;
import font.c_2;
import font.h_2;

import support.CharSetFactory;

public final class r_2 {
    public final Context a;
    public final c_2 request;
    public final FontLoader c;
    public final Object d = new Object();
    public CharSetFactory h;

    public r_2(Context context, c_2 request, FontLoader fontLoader) {
        this.a = context;
        this.request = request;
        this.c = fontLoader;
    }

    public FontInfo b() throws PackageManager.NameNotFoundException {
        e.g_2 result = c.fetchFonts(a, request);
        if (result.a != 0) {
            throw new RuntimeException("fetchFonts failed (" + result.a + ")");
        }
        h_2[] fonts = (h_2[]) result.b;
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return fonts[0];
    }

    /**
     * Only clears h; androidx's cleanup also unregisters its content observer and drops its
     * handler and executor.
     */
    public void a() {
        synchronized (d) {
            h = null;
        }
    }
}
