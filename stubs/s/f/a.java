// Stand-in for androidx core's TypefaceCompat.createFromFontInfo under its shrunk name.
package s.f;

import android.content.Context;
import android.graphics.Typeface;

import font.h_2;

import graphics.FontFamilyProvider;

public final class a {
    public static Typeface o(Context context, h_2[] fonts, int style) {
        return FontFamilyProvider.instance.createFromFonts(context, fonts, style);
    }
}
