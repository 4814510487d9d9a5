/*
 * Single-line text view that switches between static drawing and a looping marquee.
 * updateScrolling decides the mode and is re-run on each change of attachment, visibility, size or
 * text. It starts the scrollTicker only when the view is shown and the measured text is wider than
 * the width minus both edge paddings. The scrolling flag records whether the ticker is posted, and
 * onDraw reads scrollOffset, drawing a second copy one gap behind the first so the loop looks
 * continuous.
 */
package app.keyboard.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import java.util.Objects;

import tv.gallanix.keyboard.ime.GallanixInputMethodService;

/** Single-line label that scrolls its text as a marquee when it does not fit. */
public final class ScrollingTextView extends View {
  public float textWidth;
  public float scrollOffset;
  public boolean scrolling;
  public long lastFrameTime;
  /**
   * Initialised right after the View constructor and before the constructor body, so edgePadding
   * can be derived from it.
   */
  public final float density = getResources().getDisplayMetrics().density;
  public final TextPaint textPaint;
  public final float edgePadding;
  public float speedDpPerSecond;
  public String text;

  // Ticker posted while the text is scrolling.
  public final TickerFrame scrollTicker;

  public ScrollingTextView(GallanixInputMethodService service) {
    super(service);
    TextPaint paint = new TextPaint(1);
    paint.setTextSize(TypedValue.applyDimension(2, 14f, getResources().getDisplayMetrics()));
    textPaint = paint;
    edgePadding = 8 * density;
    speedDpPerSecond = 48f;
    text = "";
    scrollTicker = new TickerFrame(4, this);
  }

  public static final float gapOf(ScrollingTextView view) {
    return view.getGap();
  }

  // gap = max(width / 3, 60dp).
  private float getGap() {
    float oneThird = getWidth() / 3.0f;
    // With width 300 and density 3 the third is 100, below the 180 minimum, so the gap is 180; at
    // width 900 it is 300.
    float minGap = 60 * density;
    return oneThird < minGap ? minGap : oneThird;
  }

  public final void updateScrolling() {
    boolean shouldScroll =
        isAttachedToWindow()
            && getWindowVisibility() == 0
            && isShown()
            && text.length() > 0
            && getWidth() > 0
            && textWidth > getWidth() - 2 * edgePadding;
    // Checking the flag keeps the ticker from being posted twice or removed when it was never
    // posted.
    if (shouldScroll && !scrolling) {
      scrolling = true;
      lastFrameTime = 0L;
      postDelayed(scrollTicker, 16L);
    } else if (!shouldScroll && scrolling) {
      scrolling = false;
      removeCallbacks(scrollTicker);
    }
  }

  public final float getScrollOffset$app_release() {
    return scrollOffset;
  }

  public final float getSpeedDpPerSecond() {
    return speedDpPerSecond;
  }

  public final String getText() {
    return text;
  }

  public final int getTextColor() {
    return textPaint.getColor();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    updateScrolling();
  }

  @Override
  public final void onDetachedFromWindow() {
    // Clearing the flag here lets the updateScrolling call in onAttachedToWindow post the ticker
    // again after a reattach.
    scrolling = false;
    removeCallbacks(scrollTicker);
    super.onDetachedFromWindow();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    if (text.length() != 0) {
      Paint paint = textPaint;
      Paint.FontMetrics fontMetrics = paint.getFontMetrics();
      float baseline = getHeight() / 2.0f - (fontMetrics.ascent + fontMetrics.descent) / 2.0f;
      if (!scrolling) {
        canvas.drawText(text, edgePadding, baseline, paint);
        return;
      }
      float x = edgePadding - scrollOffset;
      canvas.drawText(text, x, baseline, paint);
      // Second copy follows the first after the gap, drawn only while it is on screen.
      float nextX = x + textWidth + getGap();
      // When the first copy has moved left by textWidth plus the gap, the second copy sits exactly
      // where the first began.
      if (nextX < getWidth()) {
        canvas.drawText(text, nextX, baseline, paint);
      }
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The offset is reset only when the text now fits, so a resize that still needs scrolling
    // keeps the current position.
    if (textWidth <= w - 2 * edgePadding) {
      scrollOffset = 0.0f;
    }
    updateScrolling();
  }

  @Override
  public final void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    updateScrolling();
  }

  @Override
  public final void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    updateScrolling();
  }

  public final void setSpeedDpPerSecond(float value) {
    speedDpPerSecond = value;
  }

  public final void setText(String value) {
    // Setting the same text returns early so the marquee position is not reset.
    if (Objects.equals(text, value)) {
      return;
    }
    text = value;
    textWidth = value.length() == 0 ? 0.0f : textPaint.measureText(value);
    scrollOffset = 0.0f;
    lastFrameTime = 0L;
    invalidate();
    updateScrolling();
  }

  public final void setTextColor(int value) {
    textPaint.setColor(value);
    invalidate();
  }
}
