// Stand-in for androidx appcompat's ShowableListMenu.
package app.popup;

public interface ShowablePopup {
    boolean isShowing();
}
