// Stand-in for androidx appcompat's MenuPresenter.Callback (a type the popup code passes around).
package app.popup;

public interface MenuCallback {
}
