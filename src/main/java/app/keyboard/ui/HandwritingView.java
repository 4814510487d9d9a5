/*
 * Turns touch gestures into ink. A down event starts a path and a flat list of x,y points, move
 * events extend both through addPoint, and an up or cancel event freezes the points into a Stroke
 * appended to the caller's list, then fires onChanged. onDraw repaints the board, every committed
 * stroke and then the path still being drawn, so the live stroke sits on top. renderBitmap$default
 * reuses drawStrokes to export the committed ink only, cropped around it.
 */
package app.keyboard.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import tv.gallanix.keyboard.ime.GallanixInputMethodService;

/**
 * The ink canvas of the handwriting panel. Strokes are drawn as quadratic-smoothed paths and
 * collected into the stroke list handed in by the owner. Color and width are controlled
 * imperatively from the owning view.
 */
public final class HandwritingView extends View {

    /**
     * Pixels per dp, read once at construction; converts the dp pen width into the pixel widths
     * used for drawing and stored in strokes.
     */
    public final float density;
    /**
     * Owned by the caller and mutated here: each finished gesture is appended, and both drawing
     * and export read it, so outside changes appear after the next invalidate.
     */
    public final List<Stroke> strokes;
    /**
     * One paint shared by every draw; its color and width are reset before each path, so no
     * earlier setting leaks into the next stroke.
     */
    public final Paint paint;

    /**
     * The gesture in progress, null between gestures; move and up events do nothing while it is
     * null.
     */
    public Path currentPath;
    /**
     * Flat x,y pairs of the gesture in progress, copied into the Stroke when it ends; n touch
     * points take 2n floats.
     */
    public final ArrayList<Float> currentPoints = new ArrayList<>();
    /**
     * The previous touch point, which addPoint uses as the control point of the next curve.
     */
    public float lastX;
    public float lastY;

    /**
     * Applies to the live path and to strokes committed later; already stored strokes keep their
     * own color.
     */
    public int penColor = 0xFFFFFFFF;
    /**
     * In dp; multiplied by density when a stroke is committed, so each stroke keeps the pixel
     * width it had when drawn.
     */
    public float penWidthDp = 4f;
    /**
     * Zero means transparent and switches onDraw to a checkerboard; renderBitmap$default can also
     * use it as the export background.
     */
    public int boardColor = 0xFF1B3329;

    /**
     * Called once per committed stroke, not on every move; may be null.
     */
    public Function0 onChanged;

    public HandwritingView(GallanixInputMethodService context, List<Stroke> strokes0) {
        super(context);
        this.strokes = strokes0;
        this.density = getResources().getDisplayMetrics().density;
        // Flag 1 is anti-aliasing; round caps and joins keep taps and sharp turns from showing
        // square ends.
        Paint p = new Paint(1);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        this.paint = p;
    }

    public final Function0 getOnChanged() {
        return this.onChanged;
    }

    public final void setOnChanged(Function0 onChanged0) {
        this.onChanged = onChanged0;
    }

    public final void setBoardColor(int boardColor0) {
        this.boardColor = boardColor0;
        // Redraws at once, since the board is painted on every draw, unlike the pen settings which
        // only affect later strokes.
        invalidate();
    }

    public final int getBoardColor() {
        return this.boardColor;
    }

    public final void setPenColor(int penColor0) {
        this.penColor = penColor0;
    }

    public final int getPenColor() {
        return this.penColor;
    }

    public final void setPenWidthDp(float penWidthDp0) {
        this.penWidthDp = penWidthDp0;
    }

    public final float getPenWidthDp() {
        return this.penWidthDp;
    }

    public final int getStrokeCount() {
        return this.strokes.size();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.boardColor != 0) {
            canvas.drawColor(this.boardColor);
        } else {
            // A transparent board is shown as a checkerboard.
            float cell = 12 * this.density;
            // Cells of 12dp, 24px at density 2, alternate two fixed colors; the parity of the two
            // counters picks the color, so horizontal and vertical neighbors always differ.
            Paint light = new Paint();
            light.setColor(-3157032);
            Paint dark = new Paint();
            dark.setColor(-4604219);
            int col = 0;
            float y = 0.0f;
            while (y < getHeight()) {
                float x = 0.0f;
                int row = 0;
                while (x < getWidth()) {
                    boolean useLight = ((col + row) % 2) == 0;
                    float right = x + cell;
                    float bottom = y + cell;
                    canvas.drawRect(x, y, right, bottom, useLight ? light : dark);
                    row++;
                    x = right;
                }
                col++;
                y += cell;
            }
        }
        // Committed strokes first, then the live path, whose width is converted from dp here so
        // the preview matches the width the stroke will be stored with.
        drawStrokes(canvas);
        Path active = this.currentPath;
        if (active != null) {
            this.paint.setColor(this.penColor);
            this.paint.setStrokeWidth(this.penWidthDp * this.density);
            canvas.drawPath(active, this.paint);
        }
    }

    public final void drawStrokes(Canvas canvas) {
        // Uses each stroke's own color and stored pixel width, with no density conversion.
        for (Stroke stroke : this.strokes) {
            this.paint.setColor(stroke.color);
            this.paint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, this.paint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // ACTION_DOWN: stops the parent from intercepting so a scrolling container cannot take
            // over mid-stroke, then starts a fresh path and point list at the touch point.
            case 0:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                Path newPath = new Path();
                newPath.moveTo(event.getX(), event.getY());
                this.currentPath = newPath;
                this.currentPoints.clear();
                this.currentPoints.add(Float.valueOf(event.getX()));
                this.currentPoints.add(Float.valueOf(event.getY()));
                this.lastX = event.getX();
                this.lastY = event.getY();
                invalidate();
                return true;
            // ACTION_UP and ACTION_CANCEL both commit the stroke, so a cancelled gesture keeps its
            // ink. The last point goes through addPoint, so the path ends at the midpoint toward
            // it while the point list holds the exact point.
            case 1:
            case 3:
                Path finished = this.currentPath;
                if (finished != null) {
                    addPoint(finished, event.getX(), event.getY());
                    ArrayList<Float> values = this.currentPoints;
                    // Unboxes the point list into the float array the Stroke takes, then clears
                    // the live state before redrawing and notifying.
                    float[] pointsArray = new float[values.size()];
                    int i = 0;
                    for (Float floatValue : values) {
                        pointsArray[i] = floatValue.floatValue();
                        i++;
                    }
                    this.strokes.add(new Stroke(pointsArray, this.penColor, this.penWidthDp * this.density));
                    this.currentPath = null;
                    this.currentPoints.clear();
                    invalidate();
                    if (this.onChanged != null) {
                        this.onChanged.invoke();
                    }
                }
                return true;
            // ACTION_MOVE: batched historical samples are added in order before the current one,
            // so fast moves keep every sampled point, not just the latest.
            case 2:
                Path moving = this.currentPath;
                if (moving != null) {
                    int index = 0;
                    int history = event.getHistorySize();
                    while (index < history) {
                        addPoint(moving, event.getHistoricalX(index), event.getHistoricalY(index));
                        index++;
                    }
                    addPoint(moving, event.getX(), event.getY());
                    invalidate();
                }
                return true;
            // Any other action is consumed and ignored; returning true keeps this view the target
            // of the whole gesture.
            default:
                return true;
        }
    }

    /**
     * Curves from the last endpoint with the previous touch point as control, ending at the
     * midpoint of the previous and new points. Example: previous (10,20) and new (30,40) give
     * control (10,20) and end (20,30). Call only while a gesture is active, since it appends to
     * currentPoints.
     */
    public final void addPoint(Path path, float x, float y) {
        float prevX = this.lastX;
        float prevY = this.lastY;
        path.quadTo(prevX, prevY, (prevX + x) / 2, (y + prevY) / 2);
        this.currentPoints.add(Float.valueOf(x));
        this.currentPoints.add(Float.valueOf(y));
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * Renders the ink to a bitmap cropped around the strokes, or returns null when the view has no
     * size or no strokes. With bit 2 of the mask set, the board color is used as background; a
     * background of 0 leaves the bitmap transparent.
     */
    public static Bitmap renderBitmap$default(HandwritingView handwritingView, int background, int mask) {
        // Bit 2 replaces the given background with the board color; other bits are ignored.
        if ((mask & 2) != 0) {
            background = handwritingView.boardColor;
        }
        List<Stroke> list = handwritingView.strokes;
        // Returns null before layout or with no committed strokes; the live path is never
        // exported.
        if (handwritingView.getWidth() <= 0 || handwritingView.getHeight() <= 0 || list.isEmpty()) {
            return null;
        }
        float density = handwritingView.density;
        RectF bounds = null;
        if (!list.isEmpty()) {
            // Starts from a copy of the first stroke's bounds so the unions below do not alter
            // that stroke's own rectangle.
            bounds = new RectF(list.get(0).bounds);
            float maxStroke = 0.0f;
            for (Stroke it : list) {
                bounds.union(it.bounds);
                maxStroke = Math.max(maxStroke, it.width);
            }
            // Pads by half the widest stroke plus 14dp so thick ink and its round caps are not
            // clipped. Example: density 2 and widest stroke 8px give 4 + 28 = 32px on each side,
            // before clamping to the view.
            float inkPadding = (maxStroke / 2) + (14 * density);
            bounds.inset(-inkPadding, -inkPadding);
            bounds.left = Math.max(0.0f, bounds.left);
            bounds.top = Math.max(0.0f, bounds.top);
            bounds.right = Math.min(handwritingView.getWidth(), bounds.right);
            bounds.bottom = Math.min((float) handwritingView.getHeight(), bounds.bottom);
            // Widens either side below 48dp around its center; at density 2 a 40px-wide box
            // centered at 100 becomes 52..148. This can push it outside the view, which the shifts
            // below undo.
            float minPx = 48 * density;
            if (bounds.width() < minPx) {
                float centerX = bounds.centerX();
                bounds.left = centerX - (minPx / 2);
                bounds.right = centerX + (minPx / 2);
            }
            if (bounds.height() < minPx) {
                float centerY = bounds.centerY();
                bounds.top = centerY - (minPx / 2);
                bounds.bottom = centerY + (minPx / 2);
            }
            // Shift the crop back inside the view.
            float left = bounds.left;
            if (left < 0.0f) {
                bounds.offset(-left, 0.0f);
            }
            float top = bounds.top;
            if (top < 0.0f) {
                bounds.offset(0.0f, -top);
            }
            if (bounds.right > handwritingView.getWidth()) {
                bounds.offset(handwritingView.getWidth() - bounds.right, 0.0f);
            }
            if (bounds.bottom > handwritingView.getHeight()) {
                bounds.offset(0.0f, handwritingView.getHeight() - bounds.bottom);
            }
            // Final clamp for a crop larger than the view, where the offsets can leave its left or
            // top negative.
            bounds.left = Math.max(0.0f, bounds.left);
            bounds.top = Math.max(0.0f, bounds.top);
        }
        if (bounds == null) {
            bounds = new RectF(0.0f, 0.0f, handwritingView.getWidth(), handwritingView.getHeight());
        }
        // Truncates the crop to whole pixels, at least 1x1; a new ARGB_8888 bitmap starts
        // transparent, so without a background only the ink is opaque.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) bounds.width()), Math.max(1, (int) bounds.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moves the crop's top-left corner to the bitmap origin so drawStrokes can draw in view
        // coordinates unchanged.
        canvas.translate(-bounds.left, -bounds.top);
        if (background != 0) {
            canvas.drawColor(background);
        }
        handwritingView.drawStrokes(canvas);
        return bitmap;
    }
}
