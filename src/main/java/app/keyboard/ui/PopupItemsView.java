/*
 * Draws a popup strip of text items for a PopupMenuState: a rounded background, then one cell per
 * item from left to right, with the model's selectedIndex cell highlighted. All geometry and
 * colours come from the shared model on every draw, so a change to itemWidth or selectedIndex
 * shows only after a redraw.
 */
package app.keyboard.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

public final class PopupItemsView extends View {
  @Override
  public final void onDraw(Canvas canvas) {
    backgroundPaint.setColor(model.backgroundColor);
    RectF bgRect = new RectF(0, 0, getWidth(), getHeight());
    float radius = 8 * model.density;
    canvas.drawRoundRect(bgRect, radius, radius, backgroundPaint);

    float padding = 4 * model.density;
    int itemCount = model.items.size();

    for (int i = 0; i < itemCount; i++) {
      // Cells start after the 4dp padding and are inset 2dp on each side; with density 2 and
      // itemWidth 80, item 1 spans x 92 to 164.
      float left = padding + i * model.itemWidth;
      RectF rect =
          new RectF(
              left + 2 * model.density,
              padding,
              left + model.itemWidth - 2 * model.density,
              getHeight() - padding);

      // backgroundPaint is reused for the highlight, which is why its colour is set back to the
      // background at the start of every draw.
      if (i == model.selectedIndex) {
        backgroundPaint.setColor(model.selectedColor);
        float r = 6 * model.density;
        canvas.drawRoundRect(rect, r, r, backgroundPaint);
      }

      int color =
          i == model.selectedIndex ? model.selectedTextColor : model.textColor;
      labelPaint.setColor(color);

      String label = (String) model.items.get(i);

      // Combining marks get a dotted-circle base; a lone zero-width joiner is spelled out.
      if (label.length() != 0) {
        int charType = Character.getType(label.charAt(0));
        if (charType == 6 || charType == 8) {
          label = "\u25cc".concat(label);
        } else if (label.equals("\u200d")) {
          label = "ZWJ";
        }
      }

      // The spelled-out ZWJ has three characters and drops to 14, while a one-character mark plus
      // its dotted-circle base is two characters and stays at 20.
      float textSize = label.length() > 2 ? 14 : 20;
      labelPaint.setTextSize(
          TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));

      Paint textPaint = labelPaint;
      Paint.FontMetrics fm = textPaint.getFontMetrics();
      // Ascent is negative, so subtracting the midpoint of ascent and descent centres the glyphs
      // vertically in the cell.
      float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
      canvas.drawText(label, rect.centerX(), baseline, labelPaint);
    }
  }

  public final PopupMenuState model;

  // Backing paints.
  public final Paint backgroundPaint;
  public final Paint labelPaint;

  public PopupItemsView(Context context, PopupMenuState model) {
    super(context);
    this.model = model;

    this.backgroundPaint = new Paint(1);
    Paint paint = new Paint(1);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTextSize(
        TypedValue.applyDimension(2, 20f, getResources().getDisplayMetrics()));
    this.labelPaint = paint;
  }
}
