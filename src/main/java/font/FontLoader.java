/*
 * Turns a font request into an f, first by trying a 16-entry LruCache under the caller's key. On a
 * miss it calls b.a and folds that call's status and each font's e code into one result code. Only
 * a result of 0 goes on to build a Typeface through s.f.a.o and cache it. The static
 * pendingRequests and lock are shared with FontCallback, which drains per-key callback lists while
 * holding lock.
 */
package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.LruCache;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import font.b;
import font.c_2;
import font.f;
import font.h_2;
import font.j_2;

public abstract class FontLoader {
    public static final m.k_2 pendingRequests = new m.k_2();
    public static final LruCache<Object, Object> cache = new LruCache<>(16);
    public static final Object lock = new Object();
    /**
     * One worker thread at most, with tasks queued in an unbounded deque; an idle thread ends
     * after 10000 ms.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), new j_2());

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    public static f requestFont(String key, Context context, c_2 request, int style) {
        Typeface typeface = (Typeface) cache.get(key);
        if (typeface != null) {
            return new f(typeface);
        }
        e.g_2 fetchFonts;
        try {
            fetchFonts = b.a(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException from b.a becomes result -1 and nothing is cached.
            return new f(-1);
        }
        h_2[] fonts = (h_2[]) fetchFonts.b;
        int status = fetchFonts.a;
        // Status 1 maps to -2 and any other non-zero status to -3. Status 0 with a null or empty
        // font array gives 1, so a later lookup on fonts is skipped.
        int result = 1;
        if (status != 0) {
            if (status == 1) {
                result = -2;
            } else {
                result = -3;
            }
        } else if (fonts == null || fonts.length == 0) {
            result = 1;
        } else {
            // the first font with a non-zero result decides; negative ones count as -3
            int length = fonts.length;
            result = 0;
            int index = 0;
            // Example: e codes {0, 0, -5} give -3, and {0, 2, 0} give 2. All zeros leave result at
            // 0.
            while (true) {
                if (index >= length) {
                    break;
                } else if (fonts[index].e != 0) {
                    result = fonts[index].e < 0 ? -3 : fonts[index].e;
                    break;
                } else {
                    index++;
                }
            }
        }
        if (result != 0) {
            return new f(result);
        }
        // Reached only with result 0, so fonts is non-empty and every entry has e == 0.
        Typeface loaded = s.f.a.o(context, fonts, style);
        if (loaded != null) {
            cache.put(key, loaded);
            return new f(loaded);
        }
        // A null Typeface is not cached, so the next call for this key goes back to b.a.
        return new f(-3);
    }
}
