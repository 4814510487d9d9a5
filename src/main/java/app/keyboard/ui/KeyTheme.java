/*
 * Immutable colour set for a keyboard theme, with an id, a display name and a dark flag, plus
 * helpers that build rounded-rectangle drawables. Equality and hashing cover every field, so two
 * themes with identical colours but different ids or names are unequal.
 */
package app.keyboard.ui;

import android.graphics.drawable.GradientDrawable;

public final class KeyTheme {
   public final int accent;
   public final int background;
   public final int chip;
   public final boolean dark;
   /**
    * Colour for corner hints and for the space bar label in KeyboardView.
    */
   public final int hint;
   public final String id;
   public final int key;
   public final int keyFunctional;
   public final int keyPressed;
   public final String name;
   /**
    * Background of the key preview bubble that KeyboardView shows while a character key is held.
    */
   public final int preview;
   public final int strip;
   public final int text;
   /**
    * Label colour on accent-filled keys, which are enter and shift when shift is not OFF.
    */
   public final int textOnAccent;

   public KeyTheme(String id, String name, int background, int strip, int key, int keyFunctional, int keyPressed, int accent, int text, int textOnAccent, int hint, int chip, int preview, boolean dark) {
      this.id = id;
      this.name = name;
      this.background = background;
      this.strip = strip;
      this.key = key;
      this.keyFunctional = keyFunctional;
      this.keyPressed = keyPressed;
      this.accent = accent;
      this.text = text;
      this.textOnAccent = textOnAccent;
      this.hint = hint;
      this.chip = chip;
      this.preview = preview;
      this.dark = dark;
   }

   /**
    * Builds the same rounded rectangle as createRoundedDrawable in the given color, with no
    * stroke.
    */
   public static GradientDrawable createPlainDrawable(KeyTheme theme, int color, float radius, float density) {
      return createRoundedDrawable(color, radius, density, (Integer)null);
   }

   /**
    * Radius is in dp and is scaled by density to pixels: radius 8 at density 2.5 gives a 20px
    * corner. A non-null strokeColor adds a border 1dp wide, truncated to whole pixels, so density
    * 2.5 gives a 2px stroke.
    */
   public static GradientDrawable createRoundedDrawable(int color, float radius, float density, Integer strokeColor) {
      GradientDrawable drawable = new GradientDrawable();
      // Shape 0 is GradientDrawable.RECTANGLE; the corner radius is what rounds it.
      drawable.setShape(0);
      drawable.setCornerRadius(radius * density);
      drawable.setColor(color);
      if (strokeColor != null) {
         drawable.setStroke((int)(1 * density), strokeColor.intValue());
      }

      return drawable;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      if (!(other instanceof KeyTheme)) {
         return false;
      }

      KeyTheme theme = (KeyTheme)other;
      // Strings are compared with equals and everything else by value. A null id or name in this
      // theme throws NullPointerException here.
      return this.id.equals(theme.id) && this.name.equals(theme.name) && this.background == theme.background
            && this.strip == theme.strip && this.key == theme.key && this.keyFunctional == theme.keyFunctional
            && this.keyPressed == theme.keyPressed && this.accent == theme.accent && this.text == theme.text
            && this.textOnAccent == theme.textOnAccent && this.hint == theme.hint && this.chip == theme.chip
            && this.preview == theme.preview && this.dark == theme.dark;
   }

   @Override
   public final int hashCode() {
      // Each field is folded in with the usual 31 multiplier, in the same order as equals, so
      // equal themes always produce equal hashes.
      int result = this.id.hashCode();
      result = result * 31 + this.name.hashCode();
      result = result * 31 + Integer.hashCode(this.background);
      result = result * 31 + Integer.hashCode(this.strip);
      result = result * 31 + Integer.hashCode(this.key);
      result = result * 31 + Integer.hashCode(this.keyFunctional);
      result = result * 31 + Integer.hashCode(this.keyPressed);
      result = result * 31 + Integer.hashCode(this.accent);
      result = result * 31 + Integer.hashCode(this.text);
      result = result * 31 + Integer.hashCode(this.textOnAccent);
      result = result * 31 + Integer.hashCode(this.hint);
      result = result * 31 + Integer.hashCode(this.chip);
      result = result * 31 + Integer.hashCode(this.preview);
      result = result * 31 + Boolean.hashCode(this.dark);
      return result;
   }

   @Override
   public final String toString() {
      return "KeyTheme(id=" + this.id + ", name=" + this.name + ", background=" + this.background + ", strip=" + this.strip
            + ", key=" + this.key + ", keyFunctional=" + this.keyFunctional + ", keyPressed=" + this.keyPressed
            + ", accent=" + this.accent + ", text=" + this.text + ", textOnAccent=" + this.textOnAccent
            + ", hint=" + this.hint + ", chip=" + this.chip + ", preview=" + this.preview + ", dark=" + this.dark + ")";
   }
}
