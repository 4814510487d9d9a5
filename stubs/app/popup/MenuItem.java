// Stand-in for androidx appcompat's MenuItem (a type the popup code passes around).
package app.popup;

public class MenuItem {
}
