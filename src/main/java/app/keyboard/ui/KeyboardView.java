/*
 * Custom view that draws a keyboard layout as rounded key rectangles and turns touches into key
 * events for the input method service. computeKeyBounds lays out each row's keys in proportion to
 * their widths and stores them in keyBounds. onDraw and pressAt both read that list, so it is
 * rebuilt on size and layout changes. A touch down selects a key, shows a preview and schedules a
 * long-press task. Moves either drag the cursor along space, pick an item in an open key popup, or
 * cancel the press. Release commits the key or the popup item.
 */
package app.keyboard.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import ime.compose.CompatHelper;
import app.keyboard.layout.Key;
import app.keyboard.layout.KeyCode;
import app.keyboard.layout.KeyRow;
import app.keyboard.layout.KeyboardLayout;
import tasks.ViewTask;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

public final class KeyboardView extends View {
   public final int accentColor;
   /**
    * Id of the tracked finger, or -1 when none. Moves from any other pointer are ignored.
    */
   public int activePointerId;
   public final float cornerRadius;
   public final float density;
   /**
    * X of the initial touch, the origin from which space-bar drag distance is measured.
    */
   public float downX;
   /**
    * Pixels from downX already turned into cursor moves, including the initial 24dp threshold.
    */
   public float dragOffset;
   public String enterLabel;
   public final int functionalKeyColor;
   /**
    * Set once a space drag starts, so releaseKey skips onKey for that press.
    */
   public boolean gestureActive;
   public boolean hapticOn;
   /**
    * Multiplier applied to every row height in keyHeight.
    */
   public float heightScale;
   public final ViewTask hidePreviewRunnable;
   public final int hintColor;
   public final int keyColor;
   /**
    * Open popup of alternative items. While it is non-null, release sends its selected item as
    * text instead of sending the key.
    */
   public PopupMenuState keyPopup;
   public String languageLabel;
   public KeyboardLayout layout;
   /**
    * Posted 320 ms after each press; removed on release, on reset and when a space drag starts.
    */
   public final app.tasks.KindRunnable longPressRunnable;
   public final float padding;
   /**
    * Cleared on each press and release. While it is true, straying off the key does not cancel the
    * press.
    */
   public boolean pressed;
   /**
    * Region currently held down. onDraw paints it in the pressed colour, and release sends its
    * key.
    */
   public KeyRegion pressedKey;
   public final int pressedKeyColor;
   public PopupWindow previewPopup;
   public TextView previewText;
   /**
    * Reset to 0 on each new press.
    */
   public int repeatCount;
   public ToggleState shiftState;
   public boolean showPreview;
   public boolean spaceDragging;
   public String spaceLabel;
   public final int textColor;
   public final int textOnAccentColor;
   public final GallanixInputMethodService ime;
   public final Handler handler;
   public final Paint hintPaint;
   public final Paint keyPaint;
   public final Paint labelPaint;
   /**
    * KeyRegions in row order. The list stays empty until the view has a width and the layout has
    * rows.
    */
   public final ArrayList keyBounds;
   public final KeyTheme theme;

   public KeyboardView(GallanixInputMethodService service, GallanixInputMethodService ime, KeyTheme theme) {
      super(service);
      this.ime = ime;
      this.theme = theme;
      this.heightScale = 1.0F;
      this.showPreview = true;
      this.hapticOn = true;
      this.layout = new KeyboardLayout(CollectionsKt.emptyList());
      this.shiftState = ToggleState.OFF;
      // Enter, language and space labels are only defaults; the setters replace them and repaint.
      this.enterLabel = "\u23ce";
      this.languageLabel = "\ud83c\udf10";
      this.spaceLabel = "";
      this.keyBounds = new ArrayList();
      this.handler = new Handler(Looper.getMainLooper());
      // Flag 1 is Paint.ANTI_ALIAS_FLAG.
      this.keyPaint = new Paint(1);
      Paint paint = new Paint(1);
      paint.setTextAlign(Paint.Align.CENTER);
      this.labelPaint = paint;
      paint = new Paint(1);
      // Right alignment makes the x passed to drawText the hint's right edge.
      paint.setTextAlign(Paint.Align.RIGHT);
      this.hintPaint = paint;
      int background = theme.background;
      this.keyColor = theme.key;
      this.functionalKeyColor = theme.keyFunctional;
      this.pressedKeyColor = theme.keyPressed;
      this.accentColor = theme.accent;
      this.textColor = theme.text;
      this.textOnAccentColor = theme.textOnAccent;
      this.hintColor = theme.hint;
      this.density = this.getResources().getDisplayMetrics().density;
      // Padding is 3dp around the keyboard and between keys, and corners are 6dp; both are
      // converted to pixels once, here.
      this.padding = 3.0F * this.density;
      this.cornerRadius = this.density * 6.0F;
      this.activePointerId = -1;
      this.longPressRunnable = new app.tasks.KindRunnable(8, this);
      this.hidePreviewRunnable = new ViewTask(3, this);
      this.setBackgroundColor(background);
   }

   /**
    * Cancels the current press without sending any key or text. It removes the pending long-press
    * and hide-preview tasks and closes both popups.
    */
   public final void resetPress() {
      app.tasks.KindRunnable longPress = this.longPressRunnable;
      Handler handler = this.handler;
      handler.removeCallbacks(longPress);
      handler.removeCallbacks(this.hidePreviewRunnable);
      this.dismissPopup();
      PopupMenuState popup = this.keyPopup;
      if (popup != null) {
         PopupWindow window = popup.window;
         if (window.isShowing()) {
            window.dismiss();
         }
      }

      this.keyPopup = null;
      this.pressedKey = null;
      this.pressed = false;
      this.gestureActive = false;
      this.invalidate();
   }

   /**
    * Rows stack downward from the top padding, each keyHeight() tall. Within a row, one width unit
    * is innerWidth / row.weight, and a key of width w spans w units. Example: a 1080px view with
    * 9px padding and row weight 10 gives units of 106.2px, so a key of width 1.5 spans 159.3px.
    * Each rect is then inset by half a padding on every side, leaving one full padding between
    * neighbouring keys.
    */
   public final void computeKeyBounds() {
      ArrayList keyBounds = this.keyBounds;
      keyBounds.clear();
      // With no width yet or no rows, keyBounds stays empty: nothing is drawn and touches hit
      // nothing.
      if (this.getWidth() != 0 && !this.layout.rows.isEmpty()) {
         float rowHeight = this.keyHeight();
         float width = (float)this.getWidth();
         float padding = this.padding;
         float innerWidth = width - padding * 2;
         Iterator rows = this.layout.rows.iterator();
         int rowIndex = 0;
         float top = padding;

         while(rows.hasNext()) {
            Object next = rows.next();
            int nextIndex = rowIndex + 1;
            if (rowIndex < 0) {
               CollectionsKt.throwIndexOverflow();
               throw null;
            }

            KeyRow row = (KeyRow)next;
            float unitWidth = innerWidth / row.weight;
            Iterator keys = row.keys.iterator();
            float left = padding;

            while(keys.hasNext()) {
               Key key = (Key)keys.next();
               float keyWidth = key.width * unitWidth;
               float half = padding / 2;
               // left advances inside the constructor call, so this key's right edge and the next
               // key's left edge come from the same value.
               RectF rect = new RectF(left + half, top + half, (left += keyWidth) - half, top + rowHeight - half);
               keyBounds.add(new KeyRegion(key, rect));
            }

            top += rowHeight;
            rowIndex = nextIndex;
         }
      }

   }

   /**
    * Closes the preview only if it is showing. The window itself is kept for reuse on the next
    * press.
    */
   public final void dismissPopup() {
      PopupWindow window = this.previewPopup;
      if (window != null) {
         if (!window.isShowing()) {
            window = null;
         }

         if (window != null) {
            window.dismiss();
         }
      }

   }

   /**
    * Finds the key under the touch. If no key contains it, the key nearest by squared distance is
    * used when the gap is under two paddings on each axis. If there is still no key, the method
    * returns without any effect.
    */
   public final void pressAt(float x, float y) {
      KeyRegion region = null;
      Iterator iterator = this.keyBounds.iterator();
      Object found;
      while(true) {
         if (!iterator.hasNext()) {
            found = null;
            break;
         }

         found = iterator.next();
         if (((KeyRegion)found).rect.contains(x, y)) {
            break;
         }
      }

      KeyRegion hit = (KeyRegion)found;
      if (hit != null) {
         region = hit;
      } else {
         // No key contains the touch: take the nearest key if it lies within two paddings
         Iterator candidates = this.keyBounds.iterator();
         Object nearest;
         if (!candidates.hasNext()) {
            nearest = null;
         } else {
            nearest = candidates.next();
            if (candidates.hasNext()) {
               RectF rect = ((KeyRegion)nearest).rect;
               // dx is 0 when x lies within the rect's horizontal span; otherwise it is the gap to
               // the nearer edge. For example, left 100, right 200 and x 90 give dx 10. dy works
               // the same way.
               float dx = Math.max(rect.left - x, Math.max(0.0F, x - rect.right));
               float dy = Math.max(rect.top - y, Math.max(0.0F, y - rect.bottom));
               float best = dy * dy + dx * dx;

               do {
                  Object candidate = candidates.next();
                  RectF candidateRect = ((KeyRegion)candidate).rect;
                  float candidateDx = Math.max(candidateRect.left - x, Math.max(0.0F, x - candidateRect.right));
                  float candidateDy = Math.max(candidateRect.top - y, Math.max(0.0F, y - candidateRect.bottom));
                  float distance = candidateDy * candidateDy + candidateDx * candidateDx;
                  // A strict comparison keeps the earlier key on ties, so row order wins.
                  if (Float.compare(best, distance) > 0) {
                     nearest = candidate;
                     best = distance;
                  }
               } while(candidates.hasNext());
            }
         }

         KeyRegion closest = (KeyRegion)nearest;
         if (closest != null) {
            RectF rect = closest.rect;
            float dx = Math.max(rect.left - x, Math.max(0.0F, x - rect.right));
            float dy = Math.max(rect.top - y, Math.max(0.0F, y - rect.bottom));
            float limit = this.padding * 2;
            // Both axes are checked separately against 2 * padding. With 9px padding, a touch 20px
            // left of the nearest key is ignored.
            if (dx < limit && dy < limit) {
               region = closest;
            }
         }
      }

      if (region == null) {
         return;
      }

      Key key = region.key;
      String label = key.label;
      this.pressedKey = region;
      this.gestureActive = false;
      this.pressed = false;
      this.repeatCount = 0;
      // Constant 3 is HapticFeedbackConstants.VIRTUAL_KEY.
      if (this.hapticOn) {
         this.performHapticFeedback(3);
      }

      // The service hears about key down immediately; onKey waits for release.
      this.ime.onKeyPressed(key);
      // A preview appears only for character keys whose label is not blank.
      if (this.showPreview && key.code == KeyCode.CHAR && !StringsKt.isBlank(label)) {
         TextView view = this.previewText;
         float density = this.density;
         // The TextView and PopupWindow are created on first use and reused on every later press.
         if (view == null) {
            view = new TextView(this.getContext());
            view.setTextColor(this.textColor);
            KeyTheme theme = this.theme;
            view.setBackground(KeyTheme.createRoundedDrawable(theme.preview, 8.0F, density, theme.keyFunctional));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28.0F);
            view.setIncludeFontPadding(false);
            this.previewText = view;
         }

         RectF rect = region.rect;
         view.setText((CharSequence)CompatHelper.toDisplayText(label));
         PopupWindow window = this.previewPopup;
         if (window == null) {
            window = new PopupWindow(view, (int)(rect.width() * 1.3F), (int)(rect.height() * 1.4F));
            window.setClippingEnabled(false);
            window.setTouchable(false);
            this.previewPopup = window;
         }

         // The preview is 1.3 times the key width, with a 40dp minimum, and 1.4 times the key
         // height. An 80px key at density 2 gives 104px, which is above the 80px minimum.
         int width = (int)(rect.width() * 1.3F);
         int minWidth = (int)(40 * density);
         if (width < minWidth) {
            width = minWidth;
         }

         window.setWidth(width);
         window.setHeight((int)(rect.height() * 1.4F));
         int[] location = new int[2];
         this.getLocationInWindow(location);
         float windowX = (float)location[0];
         // This centres the preview over the key in window coordinates and lifts it so its bottom
         // sits 4dp above the key's top edge.
         int popupX = (int)(rect.centerX() + windowX - (float)(window.getWidth() / 2));
         int popupY = (int)((float)location[1] + rect.top - (float)window.getHeight() - 4 * density);
         if (window.isShowing()) {
            window.update(popupX, popupY, window.getWidth(), window.getHeight());
         } else {
            // Gravity 0 means the offsets are measured from the window origin.
            window.showAtLocation((View)this, 0, popupX, popupY);
         }
      }

      Handler handler = this.handler;
      app.tasks.KindRunnable longPress = this.longPressRunnable;
      handler.removeCallbacks(longPress);
      // Removing the task before posting restarts the 320 ms timer, so a previous press's timer
      // cannot fire during this press.
      handler.postDelayed(longPress, 320L);
      this.invalidate();
   }

   /**
    * Ends the press. If a key popup is open, its selected item goes to onText and the key itself
    * is not sent. Otherwise the pressed key goes to onKey, unless a gesture such as a space drag
    * used up the press.
    */
   public final void releaseKey() {
      app.tasks.KindRunnable longPress = this.longPressRunnable;
      Handler handler = this.handler;
      handler.removeCallbacks(longPress);
      handler.removeCallbacks(this.hidePreviewRunnable);
      KeyRegion region = this.pressedKey;
      this.dismissPopup();
      PopupMenuState popup = this.keyPopup;
      KeyListener listener = this.ime;
      if (popup != null) {
         // getOrNull yields null for an out-of-range selectedIndex, in which case no text is sent.
         String text = (String)CollectionsKt.getOrNull(popup.items, popup.selectedIndex);
         PopupWindow window = popup.window;
         if (window.isShowing()) {
            window.dismiss();
         }

         this.keyPopup = null;
         if (text != null) {
            listener.onText(text);
         }
      } else if (region != null && !this.gestureActive) {
         listener.onKey(region.key);
      }

      this.pressedKey = null;
      this.pressed = false;
      this.gestureActive = false;
      this.spaceDragging = false;
      this.invalidate();
   }

   /**
    * Returns row height in pixels. Landscape (orientation 2) uses 38dp for five or more rows and
    * 42dp otherwise; portrait uses 47dp or 54dp. The result is multiplied by heightScale. Example:
    * portrait, 4 rows, density 2.75 and scale 1 give 148.5px.
    */
   public final float keyHeight() {
      float height;
      if (this.getResources().getConfiguration().orientation == 2) {
         if (this.layout.rows.size() >= 5) {
            height = 38.0F;
         } else {
            height = 42.0F;
         }
      } else {
         if (this.layout.rows.size() >= 5) {
            height = 47.0F;
         } else {
            height = 54.0F;
         }
      }

      return height * this.density * this.heightScale;
   }

   public final String getEnterLabel() {
      return this.enterLabel;
   }

   public final boolean getHapticOn() {
      return this.hapticOn;
   }

   public final float getHeightScale() {
      return this.heightScale;
   }

   public final String getLanguageLabel() {
      return this.languageLabel;
   }

   public final KeyboardLayout getLayout() {
      return this.layout;
   }

   public final ToggleState getShiftState() {
      return this.shiftState;
   }

   public final boolean getShowPreview() {
      return this.showPreview;
   }

   public final String getSpaceLabel() {
      return this.spaceLabel;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Iterator iterator = this.keyBounds.iterator();

      while(iterator.hasNext()) {
         KeyRegion region = (KeyRegion)iterator.next();
         Key key = region.key;
         boolean functional = key.functional;
         KeyCode code = key.code;
         RectF rect = region.rect;
         boolean isPressed;
         if (region == this.pressedKey) {
            isPressed = true;
         } else {
            isPressed = false;
         }

         // Accent is the default fill, kept by enter and by shift while it is not OFF. A pressed
         // key overrides every other case. All remaining keys use the functional or the normal key
         // colour.
         int keyColor = this.accentColor;
         if (isPressed) {
            keyColor = this.pressedKeyColor;
         } else if (code != KeyCode.ENTER && (code != KeyCode.SHIFT || this.shiftState == ToggleState.OFF)) {
            if (functional) {
               keyColor = this.functionalKeyColor;
            } else {
               keyColor = this.keyColor;
            }
         }

         this.keyPaint.setColor(keyColor);
         float radius = this.cornerRadius;
         canvas.drawRoundRect(rect, radius, radius, this.keyPaint);
         String label;
         // Label chosen by key code ordinal: 1 shift, 3 space, 4 enter, 8 language
         switch(code.ordinal()) {
            case 1:
               // Shift glyph follows shiftState ordinals 0, 1 and 2. A new ToggleState constant
               // needs a case here, or drawing throws NoWhenBranchMatchedException.
               switch(this.shiftState.ordinal()) {
                  case 0:
                     label = "\u21e7";
                     break;
                  case 1:
                     label = "\u2b06";
                     break;
                  case 2:
                     label = "\u21ea";
                     break;
                  default:
                     throw new NoWhenBranchMatchedException();
               }
               break;
            case 3:
               label = this.spaceLabel;
               break;
            case 4:
               label = this.enterLabel;
               break;
            case 8:
               label = this.languageLabel;
               break;
            default:
               label = CompatHelper.toDisplayText(key.label);
         }

         // Space uses the hint colour. Accent-filled keys use textOnAccent, but only while not
         // pressed, because pressed keys lose the accent fill.
         int labelColor = this.textColor;
         if (code == KeyCode.SPACE) {
            labelColor = this.hintColor;
         } else if (!isPressed && (code == KeyCode.ENTER || code == KeyCode.SHIFT && this.shiftState != ToggleState.OFF)) {
            labelColor = this.textOnAccentColor;
         }

         Paint labelPaint = this.labelPaint;
         labelPaint.setColor(labelColor);
         Typeface typeface;
         if (functional) {
            typeface = Typeface.DEFAULT_BOLD;
         } else {
            typeface = Typeface.DEFAULT;
         }

         labelPaint.setTypeface(typeface);
         float textSize;
         // Sizes are in sp: language 13, space 12, functional 15, labels of up to two code points
         // 22, and longer labels 16.
         if (code == KeyCode.LANGUAGE) {
            textSize = 13.0F;
         } else if (code == KeyCode.SPACE) {
            textSize = 12.0F;
         } else if (functional) {
            textSize = 15.0F;
         } else if (label.codePointCount(0, label.length()) <= 2) {
            textSize = 22.0F;
         } else {
            textSize = 16.0F;
         }

         labelPaint.setTextSize(TypedValue.applyDimension(2, textSize, this.getResources().getDisplayMetrics()));
         float density = this.density;
         // The usable width is the key width minus 6dp. The loop below shrinks the label by 1dp
         // per step and stops once the size reaches 9dp or less.
         float maxWidth = rect.width() - 6 * density;

         // Shrink the label until it fits the key, down to a minimum size
         while(labelPaint.measureText(label) > maxWidth && labelPaint.getTextSize() > 9 * density) {
            labelPaint.setTextSize(labelPaint.getTextSize() - density);
         }

         Paint.FontMetrics metrics = labelPaint.getFontMetrics();
         // Offsetting by half of ascent plus descent centres the glyphs vertically on the key.
         float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
         canvas.drawText(label, rect.centerX(), baseline, labelPaint);
         String hint = key.hint;
         if (hint != null && hint.length() > 0) {
            this.hintPaint.setColor(this.hintColor);
            boolean wide = false;
            int length = hint.length();
            int index = 0;

            // Characters beyond U+02FF get a larger hint
            while(index < length) {
               if (hint.charAt(index) > '\u02ff') {
                  wide = true;
                  break;
               }

               ++index;
            }

            float hintSize = 10.0F;
            if (wide) {
               hintSize = 12.5F;
            }

            // Hint sizes use density, not sp, so they ignore the user's font scale.
            this.hintPaint.setTextSize(hintSize * density);
            String hintText = CompatHelper.toDisplayText(hint);
            // The hint is right-aligned 4dp inside the key's right edge. Its baseline is 12dp
            // below the top, or 14dp when the hint is wide.
            float right = rect.right - 4 * density;
            float top = rect.top;
            float offset = 12.0F;
            if (wide) {
               offset = 14.0F;
            }

            canvas.drawText(hintText, right, offset * density + top, this.hintPaint);
         }
      }

   }

   /**
    * Height is two paddings plus one keyHeight per row, with at least one row so an empty layout
    * still reserves space. Width is whatever the parent offers. Example: 4 portrait rows at
    * density 2 give 12 + 4 × 108 = 444px.
    */
   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      int rows = this.layout.rows.size();
      float rowCount = rows < 1 ? 1 : rows;
      float rowsHeight = this.keyHeight() * rowCount;
      this.setMeasuredDimension(width, (int)(this.padding * 2 + rowsHeight));
   }

   /**
    * Key rectangles depend on the width, so they are rebuilt on every size change.
    */
   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      this.computeKeyBounds();
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Action codes: 0 down, 1 up, 2 move, 3 cancel, 5 extra pointer down, 6 extra pointer up.
      switch(event.getActionMasked()) {
         case 0:
            this.activePointerId = event.getPointerId(0);
            this.downX = event.getX();
            this.spaceDragging = false;
            this.dragOffset = 0.0F;
            this.pressAt(event.getX(), event.getY());
            break;
         case 1:
            this.releaseKey();
            this.activePointerId = -1;
            break;
         case 2: {
            // Only the tracked pointer is followed. If it is absent from this event, the move is
            // ignored.
            int pointerIndex = event.findPointerIndex(this.activePointerId);
            if (pointerIndex < 0) {
               break;
            }

            float x = event.getX(pointerIndex);
            float y = event.getY(pointerIndex);
            KeyRegion region = this.pressedKey;
            if (region != null && region.key.code == KeyCode.SPACE) {
               // Dragging along the space bar moves the cursor one step per 14dp
               float dx = x - this.downX;
               float density = this.density;
               if (!this.spaceDragging && Math.abs(dx) > 24 * density) {
                  this.spaceDragging = true;
                  this.gestureActive = true;
                  this.handler.removeCallbacks(this.longPressRunnable);
                  this.dismissPopup();
                  // dragOffset starts at plus or minus 24dp, so cursor steps count from the
                  // threshold rather than from the touch point.
                  this.dragOffset = !(dx > 0.0F) ? -24 * density : 24 * density;
               }

               if (this.spaceDragging) {
                  float step = 14 * density;
                  // Example at density 2: a step is 28px. A finger 108px right of downX, with
                  // dragOffset 48, gives (108 - 48) / 28 = 2 moves, and dragOffset becomes 104, so
                  // the leftover 4px carries forward. Truncation toward zero gives negative moves
                  // for leftward drags.
                  int moves = (int)((x - this.downX - this.dragOffset) / step);
                  if (moves != 0) {
                     this.ime.onCursorMove(moves);
                     this.dragOffset = (float)moves * step + this.dragOffset;
                  }
               }
            } else {
               PopupMenuState popup = this.keyPopup;
               if (popup != null) {
                  // Selects the item by its distance from popup.startScale in raw screen x,
                  // counted in item widths and clamped to a valid index. The popup is redrawn only
                  // when the selection changes.
                  int selected = RangesKt.coerceIn((int)((event.getRawX() - popup.startScale) / popup.itemWidth), 0, popup.items.size() - 1);
                  if (selected != popup.selectedIndex) {
                     popup.selectedIndex = selected;
                     popup.view.invalidate();
                  }
               } else if (region != null) {
                  RectF rect = region.rect;
                  // Moving more than one key size away cancels the press
                  if (!this.pressed && !rect.contains(x, y)) {
                     if (y < rect.top - rect.height() || y > rect.height() + rect.bottom || x < rect.left - rect.width() || x > rect.width() + rect.right) {
                        this.resetPress();
                     }
                  }
               }
            }
            break;
         }
         case 3:
            this.resetPress();
            this.activePointerId = -1;
            break;
         // A second finger first commits the held key, then starts tracking and pressing under the
         // new finger.
         case 5: {
            this.releaseKey();
            int actionIndex = event.getActionIndex();
            this.activePointerId = event.getPointerId(actionIndex);
            this.pressAt(event.getX(actionIndex), event.getY(actionIndex));
            break;
         }
         case 6:
            // Only lifting the tracked finger releases the key; other fingers lifting are ignored.
            if (event.getPointerId(event.getActionIndex()) == this.activePointerId) {
               this.releaseKey();
               this.activePointerId = -1;
            }
      }

      // Every event is consumed, so the view keeps receiving the rest of the gesture.
      return true;
   }

   public final void setEnterLabel(String value) {
      this.enterLabel = value;
      this.invalidate();
   }

   public final void setHapticOn(boolean hapticOn) {
      this.hapticOn = hapticOn;
   }

   /**
    * This neither remeasures nor rebuilds bounds; the new scale applies at the next layout pass or
    * setLayout.
    */
   public final void setHeightScale(float heightScale) {
      this.heightScale = heightScale;
   }

   public final void setLanguageLabel(String value) {
      this.languageLabel = value;
      this.invalidate();
   }

   /**
    * Bounds are rebuilt now for the current width. requestLayout lets onMeasure fit the new row
    * count, and if the size changes, onSizeChanged rebuilds the bounds again.
    */
   public final void setLayout(KeyboardLayout value) {
      this.layout = value;
      this.computeKeyBounds();
      this.requestLayout();
      this.invalidate();
   }

   public final void setShiftState(ToggleState value) {
      this.shiftState = value;
      this.invalidate();
   }

   public final void setShowPreview(boolean showPreview) {
      this.showPreview = showPreview;
   }

   public final void setSpaceLabel(String value) {
      this.spaceLabel = value;
      this.invalidate();
   }
}
