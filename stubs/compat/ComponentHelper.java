// Stand-in for an androidx component whose refresh runs as a posted Runnable.
package compat;

public abstract class ComponentHelper {
    public abstract void onRefresh();

    public static void refresh(ComponentHelper helper) {
        helper.onRefresh();
    }
}
