/*
 * Holds one stroke built from a flat x,y array. The constructor smooths the points into a Path
 * once and caches its bounding box, so later users need not rebuild either.
 */
package app.keyboard.ui;

import android.graphics.Path;
import android.graphics.RectF;

public final class Stroke {

    /** x,y pairs. */
    public final float[] points;

    public final int color;

    public final float width;

    /** The stroke smoothed into a path. */
    public final Path path;

    /** Bounding box of [path]. */
    public final RectF bounds;

    public Stroke(float[] points, int color, float width) {
        this.points = points;
        this.color = color;
        this.width = width;

        Path path = new Path();

        // Fewer than two values leave an empty path with empty bounds; a trailing odd value is
        // ignored by the loop's i + 1 check.
        if (points.length >= 2) {
            path.moveTo(
                points[0],
                points[1]
            );

            float midX = points[0];

            float midY = points[1];

            // For points 0,0, 10,0, 10,10: quadTo(0,0, 5,0), then quadTo(10,0, 10,5), then
            // lineTo(10,10), so corners are rounded through midpoints.
            for (int i = 2; i + 1 < points.length; i += 2) {
                float endX = points[i];

                float endY = points[i + 1];

                /*
       * Quadratic to the midpoint towards the next pair, using the
       * previous pair as the control point.
       */

                path.quadTo(
                    midX,
                    midY,
                    (midX + endX) / 2,
                    (midY + endY) / 2
                );

                midX = endX;

                midY = endY;
            }

            // Ends exactly on the last point; for a single x,y pair this is a zero-length segment
            // from the start to itself.
            path.lineTo(
                midX,
                midY
            );
        }

        this.path = path;

        RectF rectF = new RectF();

        // The bounds are computed once here; this class never modifies the path afterwards.
        this.path.computeBounds(
            rectF,
            true
        );

        this.bounds = rectF;
    }

}
