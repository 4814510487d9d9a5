// Stand-in for androidx's menu host (ComponentActivity.invalidateMenu target).
package compat;

public interface OptionsMenuHost {
    void invalidateOptionsMenu();
}
