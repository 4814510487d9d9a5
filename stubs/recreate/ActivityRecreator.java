// Stand-in for androidx core's ActivityRecreator statics: the main handler and the ActivityThread members looked up by reflection.
package recreate;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRecreator {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Field threadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method performStopMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method legacyPerformStopMethod = method("performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27
            ? method("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class)
            : null;

    private static Field field(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean queueStop(Object token, int hash, Activity activity) {
        try {
            Object current = tokenField.get(activity);
            if (current != token || activity.hashCode() != hash) {
                return false;
            }
            Object thread = threadField.get(activity);
            handler.postAtFrontOfQueue(() -> {
                // Every throwable from the stop call is swallowed here, while androidx lets a
                // plain RuntimeException whose message starts with "Unable to stop" propagate and
                // logs the rest.
                try {
                    if (performStopMethod != null) {
                        performStopMethod.invoke(thread, current, false, "AppCompat recreation");
                    } else {
                        legacyPerformStopMethod.invoke(thread, current, false);
                    }
                } catch (Throwable e) {
                }
            });
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
