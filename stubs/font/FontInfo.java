// Stand-in for androidx core's FontsContractCompat.FontInfo.
package font;

import android.net.Uri;

/**
 * No ttcIndex field, unlike androidx's FontInfo.
 */
public class FontInfo {
    public final Uri uri;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontInfo(Uri uri, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
