/*
 * Callback that forwards to GallanixInputMethodService methods on the inherited owner and serves
 * as both a one- and a two-argument function. The two-argument form ignores the selector and
 * always sets a Language's enabled state; the one-argument form picks a handler by selector and
 * casts its argument to the type that handler takes.
 */
package app.keyboard.ui;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

public final class ServiceCallbackAdapter extends app.common.FunctionReference implements Function1, Function2 {
  public final int selector;

  public ServiceCallbackAdapter(int arity, Object receiver, String name, String signature, int selector) {
    super(arity, receiver, name, signature);
    this.selector = selector;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Language language = (Language) p1;
    // p2 is unboxed from Boolean, and the service's result is returned as is.
    boolean enabled = (Boolean) p2;
    return ((GallanixInputMethodService) owner).setLanguageEnabled(language, enabled);
  }

  @Override
  public Object invoke(Object p1) {
    return switch (selector) {
      case 0 -> {
        Bitmap bitmap = (Bitmap) p1;
        ((GallanixInputMethodService) owner).onBoardCopy(bitmap);
        yield Unit.INSTANCE;
      }
      case 1 -> {
        Bitmap bitmap = (Bitmap) p1;
        ((GallanixInputMethodService) owner).onBoardPrimary(bitmap);
        yield Unit.INSTANCE;
      }
      case 2 -> {
        Bitmap bitmap = (Bitmap) p1;
        ((GallanixInputMethodService) owner).onBoardSave(bitmap);
        yield Unit.INSTANCE;
      }
      case 3 -> {
        String emoji = (String) p1;
        ((GallanixInputMethodService) owner).onEmojiPicked(emoji);
        yield Unit.INSTANCE;
      }
      case 4 -> {
        String candidate = (String) p1;
        ((GallanixInputMethodService) owner).onCandidateChosen(candidate);
        yield Unit.INSTANCE;
      }
      case 5 -> {
        String themeId = (String) p1;
        ((GallanixInputMethodService) owner).onThemePicked(themeId);
        yield Unit.INSTANCE;
      }
      // The other branches return Unit, but the default passes the Language to methodOptions and
      // returns its result; any selector below 0 or above 5 lands here.
      default -> {
        Language language = (Language) p1;
        yield ((GallanixInputMethodService) owner).methodOptions(language);
      }
    };
  }
}
