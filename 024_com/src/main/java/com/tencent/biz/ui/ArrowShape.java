/*
 * Draws an arrowhead as two thick strokes that meet at the horizontal centre of the shape's
 * bounds, pointing up or down. Callers set the colour, stroke width and direction before drawing,
 * and draw overwrites the supplied Paint's stroke width and colour on every call.
 */
package com.tencent.biz.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

public class ArrowShape extends RectShape {
    private final int lineCount = 2;

    private final int angle = 50;

    private boolean pointingUp = true;

    private float strokeWidth;

    private int color;

    public void setColor(final int color) {
        this.color = color;
    }

    public void setStrokeWidth(final float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setPointingUp(final boolean pointingUp) {
        this.pointingUp = pointingUp;
    }

    @Override
    public void draw(final Canvas canvas, final Paint paint) {
        // The configured value is doubled, so setStrokeWidth gives half the drawn thickness; a
        // value of 3 draws 6-pixel lines.
        final float width = 2 * strokeWidth;
        final RectF rect = new RectF(rect());
        // Top and bottom move in by half the drawn thickness so the thick line ends stay inside
        // the bounds; with width 6 each edge moves in by 3.
        rect.bottom -= width / lineCount;
        rect.top += width / lineCount;

        paint.setStrokeWidth(width);
        paint.setColor(color);
        PointF point;
        // Half-spread of the arrow: tangent of roughly 50 degrees times the height
        final float determine = (float) Math.tan(0.8726646676090568) * (rect.bottom - rect.top);
        if (pointingUp) {
            point = new PointF((rect.left + rect.right) / 2, rect.top);
            // Each stroke starts a third of the width past the centre on the opposite side, so the
            // two lines cross near the tip and overlap there.
            canvas.drawLine(point.x + width / 3, point.y, point.x - determine, rect.bottom, paint);
            canvas.drawLine(point.x - width / 3, point.y, point.x + determine, rect.bottom, paint);
        } else {
            point = new PointF((rect.left + rect.right) / 2, rect.bottom);
            canvas.drawLine(point.x + width / 3, point.y, point.x - determine, rect.top, paint);
            canvas.drawLine(point.x - width / 3, point.y, point.x + determine, rect.top, paint);
        }
    }
}
