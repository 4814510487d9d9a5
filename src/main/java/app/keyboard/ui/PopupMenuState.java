/*
 * Holds the items, colours and mutable layout fields of a popup strip, and builds the
 * PopupItemsView that draws from this object plus a non-clipped, non-touchable PopupWindow around
 * that view.
 */
package app.keyboard.ui;

import android.content.Context;
import android.widget.PopupWindow;

import java.util.List;

public final class PopupMenuState {
  public PopupMenuState(
      Context context,
      List items,
      int backgroundColor,
      int selectedColor,
      int textColor,
      int selectedTextColor
  ) {
    this.items = items;
    this.backgroundColor = backgroundColor;
    this.selectedColor = selectedColor;
    this.textColor = textColor;
    this.selectedTextColor = selectedTextColor;

    this.itemWidth = 1f;
    // density is set before the elevation is computed, and the view reads it on every draw;
    // itemWidth starts at 1 and selectedIndex at 0, so the first item is highlighted until
    // changed.
    this.density = context.getResources().getDisplayMetrics().density;
    this.view = new PopupItemsView(context, this);

    PopupWindow popupWindow = new PopupWindow(this.view);
    popupWindow.setClippingEnabled(false);
    popupWindow.setTouchable(false);
    popupWindow.setElevation(6 * this.density);
    this.window = popupWindow;
  }

  public final List items;

  public final int backgroundColor;
  public final int selectedColor;
  public final int textColor;
  public final int selectedTextColor;
  public float startScale;
  public float itemWidth;
  public int selectedIndex;
  public final float density;
  public final PopupItemsView view;
  public final PopupWindow window;
}
