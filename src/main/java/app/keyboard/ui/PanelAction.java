package app.keyboard.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

public final class PanelAction extends a0.c_2 implements Function0 {
  public final int selector;

  public PanelAction(int arity, Object receiver, String name, String signature, int selector) {
    super(arity, receiver, name, signature);
    this.selector = selector;
  }

  @Override
  public final Object invoke() {
    // Selectors 0, 1, 6, 7 and any unlisted value all hide the panels. Only 2 to 5 do something
    // else. Every branch returns Unit.
    return switch (selector) {
      case 0 -> {
        ((GallanixInputMethodService) b).hidePanels();
        yield Unit.INSTANCE;
      }
      case 1 -> {
        ((GallanixInputMethodService) b).hidePanels();
        yield Unit.INSTANCE;
      }
      case 2 -> {
        ((GallanixInputMethodService) b).onChipTapped();
        yield Unit.INSTANCE;
      }
      case 3 -> {
        ((GallanixInputMethodService) b).showThemePanel();
        yield Unit.INSTANCE;
      }
      case 4 -> {
        ((GallanixInputMethodService) b).showNewsPanel();
        yield Unit.INSTANCE;
      }
      case 5 -> {
        ((GallanixInputMethodService) b).showBoardPanel();
        yield Unit.INSTANCE;
      }
      case 6 -> {
        ((GallanixInputMethodService) b).hidePanels();
        yield Unit.INSTANCE;
      }
      case 7 -> {
        ((GallanixInputMethodService) b).hidePanels();
        yield Unit.INSTANCE;
      }
      default -> {
        ((GallanixInputMethodService) b).hidePanels();
        yield Unit.INSTANCE;
      }
    };
  }
}
