/*
 * Strategy for drawing the card body as a rounded rectangle with a given corner radius and paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

interface ShadowRenderer {
    void render(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
}
