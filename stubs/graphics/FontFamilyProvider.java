// Stand-in for androidx core's TypefaceCompat implementation (API 29 form): builds a Typeface from provider fonts.
package graphics;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import font.FontInfo;

import java.io.IOException;

public final class FontFamilyProvider {
    public static final FontFamilyProvider instance = new FontFamilyProvider();

    public Typeface createFromFonts(Context context, FontInfo[] fonts, int style) {
        ContentResolver resolver = context.getContentResolver();
        FontFamily.Builder family = null;
        for (FontInfo info : fonts) {
            // No cancellation signal is passed here, where androidx forwards the caller's.
            try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(info.uri, "r", null)) {
                if (pfd == null) {
                    continue;
                }
                // Sets no TTC index, unlike androidx, which passes each font's ttcIndex.
                Font font = new Font.Builder(pfd).setWeight(info.weight).setSlant(info.italic ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT).build();
                if (family == null) {
                    family = new FontFamily.Builder(font);
                } else {
                    family.addFont(font);
                }
            } catch (IOException e) {
            }
        }
        if (family == null) {
            return null;
        }
        FontStyle target = new FontStyle((style & 1) != 0 ? FontStyle.FONT_WEIGHT_BOLD : FontStyle.FONT_WEIGHT_NORMAL,
                (style & 2) != 0 ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        return new Typeface.CustomFallbackBuilder(family.build()).setStyle(target).build();
    }
}
