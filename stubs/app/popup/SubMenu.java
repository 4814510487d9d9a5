// Stand-in for androidx appcompat's SubMenu (a type the popup code passes around).
package app.popup;

public class SubMenu {
}
