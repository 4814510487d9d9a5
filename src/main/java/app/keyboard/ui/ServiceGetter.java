/*
 * Zero-argument function bound to one service and a fixed selector; each invoke calls the matching
 * static service handler and returns its result unchanged.
 */
package app.keyboard.ui;

import kotlin.jvm.functions.Function0;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

// Dispatches to one of the service's callbacks, chosen by selector.
public final class ServiceGetter implements Function0 {
  public final int selector;
  public final GallanixInputMethodService service;

  public ServiceGetter(GallanixInputMethodService service, int selector) {
    this.selector = selector;
    this.service = service;
  }

  @Override
  public final Object invoke() {
    switch (selector) {
      case 0:
        return GallanixInputMethodService.onSettingsAction(service);
      case 1:
        return GallanixInputMethodService.onEmojiAction(service);
      case 2:
        return GallanixInputMethodService.onLanguageAction(service);
      case 3:
        return GallanixInputMethodService.onBoardAction(service);
      case 4:
        return GallanixInputMethodService.onNewsAction(service);
      case 5:
        return GallanixInputMethodService.onThemeAction(service);
      case 6:
        return GallanixInputMethodService.onCandidateAction(service);
      // Selectors outside 0 to 6, negative ones included, all reach the chip action.
      default:
        return GallanixInputMethodService.onChipAction(service);
    }
  }
}
