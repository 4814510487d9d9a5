// Stand-in for androidx core's CallbackWithHandler under its shrunk name: d() delivers a TypefaceResult on the handler.
package H;

import android.os.Handler;
import android.provider.FontsContract;

import font.f;

public final class a_2 {
    public final FontsContract.FontRequestCallback callback;
    public final Handler handler;

    public a_2(FontsContract.FontRequestCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    public void d(f result) {
        if (result.result == 0) {
            handler.post(() -> callback.onTypefaceRetrieved(result.typeface));
        } else {
            handler.post(() -> callback.onTypefaceRequestFailed(result.result));
        }
    }
}
