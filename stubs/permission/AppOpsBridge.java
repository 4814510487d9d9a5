// Stand-in for androidx core's AppOpsManagerCompat API-29 helpers.
package permission;

import android.app.AppOpsManager;
import android.content.Context;

public final class AppOpsBridge {
    public static AppOpsManager getManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    public static int checkOp(AppOpsManager appOps, String op, int uid, String packageName) {
        return appOps.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }
}
