package app.keyboard.ui;

import app.news.NewsItem;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceAction implements Function0 {
  public final int selector;
  public final Object sender;
  public final Object receiver;

  public ServiceAction(Object sender, int selector, Object receiver) {
    this.selector = selector;
    this.sender = sender;
    this.receiver = receiver;
  }

  @Override
  public final Object invoke() {
    // Argument types depend on the selector. 0 takes a BoardView and the service, 1 takes
    // ServiceCallbacks and a NewsItem, and any other takes a ThemeGridView and a String.
    switch (selector) {
      case 0:
        return GallanixInputMethodService.runBoardAction((BoardView) sender, (GallanixInputMethodService) receiver);
      case 1:
        ((ServiceCallbacks) sender).invoke((NewsItem) receiver);
        return Unit.INSTANCE;
      default:
        ThemeGridView grid = (ThemeGridView) sender;
        String value = (String) receiver;
        grid.onPick.invoke(value);
        return Unit.INSTANCE;
    }
  }
}
