/*
 * Adapts a Kotlin no-argument function to one of three actions chosen by the integer ID given at
 * construction: two call function fields of an EmojiPanel, and any other ID reports the activity
 * as fully drawn.
 */
package app.keyboard.ui;

import android.app.Activity;
import android.view.KeyEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionCallback implements Function0 {
   public final int $callBackTypeID;
   /**
    * Cast to EmojiPanel for IDs 0 and 1 and to Activity otherwise, so the object must match the ID
    * or invoke throws ClassCastException.
    */
   public final KeyEvent.Callback obj;

   public ActionCallback(KeyEvent.Callback obj, int callBackTypeID) {
      this.$callBackTypeID = callBackTypeID;
      this.obj = obj;
   }

   @Override
   public final Object invoke() {
      // IDs 0 and 1 return Unit.INSTANCE. Any other ID returns null.
      switch($callBackTypeID) {
         case 0:
            ((EmojiPanel)this.obj).callback.invoke();
            return Unit.INSTANCE;
         case 1:
            ((EmojiPanel)this.obj).itemClickHandler.invoke();
            return Unit.INSTANCE;
         default:
            ((Activity)this.obj).reportFullyDrawn();
            return null;
      }
   }
}
