/*
 * Zero-argument callback that calls one panel method on the GallanixInputMethodService held as the
 * inherited owner, picked by the selector fixed at construction. Selector 2 calls onChipTapped, 3
 * to 5 show the theme, news and board panels, and 0, 1, 6, 7 and any other value all hide the
 * panels. Every branch returns Unit.INSTANCE.
 */
package app.keyboard.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

public final class PanelAction extends app.common.FunctionReference implements Function0 {
  public final int selector;

  public PanelAction(int arity, Object receiver, String name, String signature, int selector) {
    super(arity, receiver, name, signature);
    this.selector = selector;
  }

  @Override
  public final Object invoke() {
    // owner is cast on each call, so a receiver of another type fails with ClassCastException only
    // when invoked.
    return switch (selector) {
      case 0 -> {
        ((GallanixInputMethodService) owner).hidePanels();
        yield Unit.INSTANCE;
      }
      case 1 -> {
        ((GallanixInputMethodService) owner).hidePanels();
        yield Unit.INSTANCE;
      }
      case 2 -> {
        ((GallanixInputMethodService) owner).onChipTapped();
        yield Unit.INSTANCE;
      }
      case 3 -> {
        ((GallanixInputMethodService) owner).showThemePanel();
        yield Unit.INSTANCE;
      }
      case 4 -> {
        ((GallanixInputMethodService) owner).showNewsPanel();
        yield Unit.INSTANCE;
      }
      case 5 -> {
        ((GallanixInputMethodService) owner).showBoardPanel();
        yield Unit.INSTANCE;
      }
      case 6 -> {
        ((GallanixInputMethodService) owner).hidePanels();
        yield Unit.INSTANCE;
      }
      case 7 -> {
        ((GallanixInputMethodService) owner).hidePanels();
        yield Unit.INSTANCE;
      }
      default -> {
        ((GallanixInputMethodService) owner).hidePanels();
        yield Unit.INSTANCE;
      }
    };
  }
}
