/*
 * Declares what a menu presenter supplies: setup with a context and a MenuBuilder, view refresh,
 * callback wiring, item and submenu events, a close notice and a hidden-items query.
 */
package app.popup;

import android.content.Context;

public interface MenuPresenter {
    void initForMenu(Context context, MenuBuilder menuBuilder);
    void updateMenuView();
    void setCallback(MenuCallback menuCallback);
    boolean onSubMenuSelected(MenuItem menuItem);
    boolean onItemSelected(MenuItem menuItem);
    void onMenuClosed(MenuBuilder menuBuilder, boolean allClosing);
    boolean onSubMenuOpened(SubMenu subMenu);
    boolean hasHiddenItems();
}
