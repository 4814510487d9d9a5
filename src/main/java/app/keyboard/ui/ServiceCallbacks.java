/*
 * Two-way callback bound to one service: a Language and MethodOption pair goes to
 * onMethodOptionChosen and a single NewsItem to onNewsItemChosen, each result returned unchanged.
 * ServiceAction with selector 1 calls the one-argument form.
 */
package app.keyboard.ui;

import app.news.NewsItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

public final class ServiceCallbacks implements Function2, Function1 {
  public final GallanixInputMethodService service;

  public ServiceCallbacks(GallanixInputMethodService service) {
    this.service = service;
  }

  @Override
  public Object invoke(Object language, Object option) {
    Language selectedLanguage = (Language) language;
    MethodOption selectedOption = (MethodOption) option;
    return GallanixInputMethodService.onMethodOptionChosen(service, selectedLanguage, selectedOption);
  }

  @Override
  public Object invoke(Object item) {
    return GallanixInputMethodService.onNewsItemChosen(service, (NewsItem) item);
  }
}
