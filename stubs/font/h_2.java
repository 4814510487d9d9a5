// Stand-in for androidx core's FontsContractCompat.FontInfo under its second shrunk name; e is the result code.
package font;

import android.net.Uri;

public final class h_2 extends FontInfo {
    public final int e;

    public h_2(Uri uri, int weight, boolean italic, int resultCode) {
        super(uri, weight, italic, resultCode);
        this.e = resultCode;
    }
}
