// Stand-in for androidx core's PermissionChecker helpers (permission to app-op, system service, proxy op check).
package permission;

import android.app.AppOpsManager;
import android.content.Context;

public final class PermissionLookup {
    public static String toOpString(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T getService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static int checkOp(AppOpsManager appOps, String op, String packageName) {
        return appOps.noteProxyOpNoThrow(op, packageName);
    }
}
