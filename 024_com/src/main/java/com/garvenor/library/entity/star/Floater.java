/*
 * Animates one particle on an Android Canvas: each draw call first moves it when a mover exists,
 * then has the subclass paint it through doDraw, then lowers delay by speed until delay goes
 * negative and later calls do nothing. The falling mover comes from the inner factory and changes
 * the enclosing particle's position and heading directly, so move and doDraw work on the same
 * fields.
 */
package com.garvenor.library.entity.star;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Floater {
    protected static final float ANGLE_SEED = 25;
    protected static final float ANGLE_DIVISOR = 10000f;
    protected static final float ANGE_RANGE = 0.1f;
    protected static final float HALF_ANGLE_RANGE = ANGE_RANGE / 2;
    protected static final float HALF_PI = (float) Math.PI / 2;
    protected static final float INCREMENT_LOWER = 2f;
    protected static final float INCREMENT_UPPER = 6f;
    /**
     * One static generator serves all particles, both for their starting values and for the
     * mover's heading jitter.
     */
    protected static Random random = new Random();

    protected float pointX;
    protected float pointY;
    protected float radius;
    protected int speed;
    protected int delay = 255;
    protected float angle;
    protected float increment;
    protected Mover mover;


    public Floater(float pointX, float pointY, float radius, int speed, int scale, String strategy) {
        // nextInt needs a scale above zero; the start point is shifted by a whole number in [0,
        // scale) on each axis.
        this.pointX = pointX + new java.util.Random().nextInt(scale);
        this.pointY = pointY + new java.util.Random().nextInt(scale);
        this.speed = speed;
        this.radius = radius;
        this.increment = random.getRandom(INCREMENT_LOWER, INCREMENT_UPPER);
        // The heading falls in [π/2 − 0.05, π/2 + 0.05) radians; for example, a draw of 12.5 gives
        // 0.05 + π/2 − 0.05 = π/2, which points along positive y.
        this.angle = random.getRandom(ANGLE_SEED) / ANGLE_SEED * ANGE_RANGE + HALF_PI - HALF_ANGLE_RANGE;
        // Only "falling" gives a mover; any other strategy leaves mover null and the particle
        // stays in place.
        this.mover = new MoverFactory().getMover(strategy);
    }

    public int getDelay() {
        return this.delay;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (this.delay < 0) {
            return;
        }
        if (this.mover != null) {
            this.mover.move();
        }
        this.doDraw(canvas, paint);
        // With speed 5, delay reaches 0 after 51 draws; the 52nd draw still paints and leaves −5.
        // A speed of zero never stops drawing.
        this.delay -= this.speed;
    }

    protected abstract void doDraw(Canvas canvas, Paint paint);

    protected class MoverFactory {
        public Mover getMover(String strategy) {
            if ("falling".equals(strategy)) {
                return new Mover() {

                    @Override
                    public void move() {
                        pointX += (float) (increment * Math.cos(angle));
                        pointY += (float) (increment * Math.sin(angle));
                        // Each step shifts the heading by less than 0.0025 radians either way, so
                        // the path wanders slowly.
                        angle += random.getRandom(-ANGLE_SEED, ANGLE_SEED) / ANGLE_DIVISOR;
                    }
                };
            }
            return null;
        }
    }

    public interface Mover {
        public void move();
    }

    static class Random {

        protected final java.util.Random RANDOM = new java.util.Random();

        public float getRandom(float lower, float upper) {
            float low = Math.min(lower, upper);
            float high = Math.max(lower, upper);
            // The bounds may come in either order; the result lies in [low, high).
            return getRandom(high - low) + low;
        }

        public float getRandom(float range) {
            return RANDOM.nextFloat() * range;
        }
    }
}
