// Stand-in for androidx appcompat's MenuBuilder (a type the popup code passes around).
package app.popup;

public class MenuBuilder {
}
