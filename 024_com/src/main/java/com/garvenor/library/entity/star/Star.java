/*
 * A particle drawn as a filled five-pointed star centred on the current point. A new path is built
 * on every frame because the point moves with each draw.
 */
package com.garvenor.library.entity.star;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Star extends Floater {

    protected float innerRadius;
    protected Path path;
    protected int color;

    public Star(float pointX, float pointY, float radius, int color,int speed, int scale, String strategy) {
        super(pointX, pointY, radius,speed,scale, strategy);
        this.color = color;
        // Uses the law of sines on the triangle formed by the centre, an outer tip and the next
        // inner vertex. Its angles are 36° at the centre, 18° at the tip and 126° at the inner
        // vertex. For radius 10 this gives 10 × 0.309 / 0.809 ≈ 3.82.
        this.innerRadius = this.radius * sin(18) / sin(126);
    }

    protected Path builder() {
        this.path = new Path();
        // Ten vertices spaced every 36°, alternating between the outer radius and innerRadius and
        // starting at 0°, to the right of centre. Because y grows downward, the angles run
        // clockwise on screen.
        this.path.moveTo(pointX + radius * cos(0), pointY + radius * sin(0));
        this.path.lineTo(pointX + innerRadius * cos(36), pointY + innerRadius * sin(36));
        this.path.lineTo(pointX + radius * cos(72), pointY + radius * sin(72));
        this.path.lineTo(pointX + innerRadius * cos(108), pointY + innerRadius * sin(108));
        this.path.lineTo(pointX + radius * cos(144), pointY + radius * sin(144));
        this.path.lineTo(pointX + innerRadius * cos(180), pointY + innerRadius * sin(180));
        this.path.lineTo(pointX + radius * cos(216), pointY + radius * sin(216));
        this.path.lineTo(pointX + innerRadius * cos(252), pointY + innerRadius * sin(252));
        this.path.lineTo(pointX + radius * cos(288), pointY + radius * sin(288));
        this.path.lineTo(pointX + innerRadius * cos(324), pointY + innerRadius * sin(324));
        this.path.close();
        return this.path;
    }

    @Override
    public void doDraw(Canvas canvas, Paint paint) {
        // The colour is set before the alpha because Paint.setColor also replaces the alpha with
        // the colour's own.
        paint.setColor(this.color);
        paint.setAlpha(delay);
        this.builder();
        canvas.drawPath(this.path, paint);
    }

    /**
     * Takes whole degrees and converts them to radians.
     */
    float cos(int num) {
        return (float) Math.cos(num * Math.PI / 180);
    }

    float sin(int num) {
        return (float) Math.sin(num * Math.PI / 180);
    }
}
