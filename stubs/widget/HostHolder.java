// Stand-in for the androidx type of the merged Runnable's default kind (only its class is read).
package widget;

public final class HostHolder {
}
