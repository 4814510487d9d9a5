// Stand-in for androidx core's FontRequest under its shrunk name: wraps the platform FontRequest.
package font;

import android.provider.FontRequest;

public final class c_2 {
    public final FontRequest request;

    public c_2(FontRequest request) {
        this.request = request;
    }
}
