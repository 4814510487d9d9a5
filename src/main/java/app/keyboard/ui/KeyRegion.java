/*
 * Pairs a key with its on-screen rectangle for hit testing and drawing.
 */
package app.keyboard.ui;

import android.graphics.RectF;

import app.keyboard.layout.Key;

public final class KeyRegion {
   public final Key key;
   public final RectF rect;

   public KeyRegion(Key key, RectF rect) {
      this.key = key;
      this.rect = rect;
   }
}
