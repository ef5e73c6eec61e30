/*
 * A single-axis scroller that moves a position over time in one of several modes: a decelerating
 * spline fling, a viscous run back into range, a bounce that swings out and returns, and a plain
 * scroll. Callers start a motion with fling, springBack, startScroll or startBounceAnimation, then
 * call computeScrollOffset or update each frame to turn elapsed animation time into currPosition.
 * Fling distance and duration come from the velocity, the friction and a density-based
 * coefficient. Positions are read from two 101-entry tables built once in the static block. A
 * fling clamped at a bound can hand off into a bounce through updateSplineEnd or
 * computeScrollOffset.
 */
package unnamed;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.tencent.util.AnimateUtils;

public class FlingScroller
{
    private static final int DEFAULT_DURATION = 400;
    private static final float GRAVITY = 2000.0F;
    /**
     * Set to ln(0.78) / ln(0.9), about 2.358. The fling math uses it as rate / (rate − 1), about
     * 1.736, and as 1 / (rate − 1), about 0.736.
     */
    private static float DECELERATION_RATE;
    private static final float END_TENSION = 1.0F;
    private static final float INFLEXION = 0.35F;
    private static final int MODE_BOUNCE = 3;
    private static final int MODE_FINISHED = 4;
    private static final int MODE_FLING = 1;
    private static final int MODE_SPLINE = 0;
    private static final int NB_SAMPLES = 100;
    /**
     * Stays 0 until initPhysicalCoefficient runs. getSplineDeceleration divides by it, so that
     * call must come before any fling with non-zero velocity.
     */
    private static float PHYSICAL_COEFFICIENT = 0.0F;
    private static final float P1 = 0.175F;
    private static final float P2 = 0.35000002F;
    private static final float START_TENSION = 0.5F;
    /**
     * SPLINE_POSITION[i] is the share of the distance covered at time share i/100. There are 101
     * entries so that index 99 always has an upper neighbour.
     */
    private static final float SPLINE_POSITION[];
    /**
     * The inverse table: SPLINE_VELOCITY[i] is the time share at which distance share i/100 is
     * reached.
     */
    private static final float SPLINE_VELOCITY[];
    private float acceleration;
    private float bounceFactor;
    private float currVelocity;
    private int currPosition;
    private long startTime;
    private int velocity;
    private int finalPosition;
    private boolean finished;
    private float friction;
    private int start;
    private int duration;
    private int distance;
    private long previousTime;
    /**
     * Holds the fling's starting velocity. update and advanceSpline subtract it from the current
     * velocity to get acceleration.
     */
    private double splineDistance;
    /**
     * 0 is spline fling, 1 is viscous spring-back, 3 is bounce and 4 is plain scroll. update has
     * offset formulas for 0, 1 and 3 and uses offset 0 for any other mode.
     */
    private int mode;
    private int splineDuration;
    /**
     * The signed spline distance for the velocity, taken before the end is clamped to min or max.
     */
    private int splineFlingDistance;

    public FlingScroller()
    {
        friction = ViewConfiguration.getScrollFriction();
        mode = 0;
        finished = true;
    }

    public static float getCurrVelocity(FlingScroller scroller)
    {
        return scroller.currVelocity;
    }

    public static int getCurrPosition(FlingScroller scroller)
    {
        return scroller.currPosition;
    }

    public static long getStartTime(FlingScroller scroller)
    {
        return scroller.startTime;
    }

    public static long setStartTime(FlingScroller scroller, long time)
    {
        scroller.startTime = time;
        return time;
    }

    public static boolean isFinished(FlingScroller scroller)
    {
        return scroller.finished;
    }

    public static boolean setFinished(FlingScroller scroller, boolean finished)
    {
        scroller.finished = finished;
        return finished;
    }

    public static int getStart(FlingScroller scroller)
    {
        return scroller.start;
    }

    public static int getFinal(FlingScroller scroller)
    {
        return scroller.finalPosition;
    }

    public static int getDuration(FlingScroller scroller)
    {
        return scroller.duration;
    }

    public static int getMode(FlingScroller scroller)
    {
        return scroller.mode;
    }

    public static void initPhysicalCoefficient(Context context)
    {
        // Example: density 2 gives 2 × 160 × 386.0878 × 0.84, about 103,780.
        PHYSICAL_COEFFICIENT = context.getResources().getDisplayMetrics().density * 160F * 386.0878F * 0.84F;
    }

    public void setFriction(float friction)
    {
        this.friction = friction;
    }

    public void updateCurrPosition(float fraction)
    {
        // Interpolates linearly between start and final: start 100, final 300 and fraction 0.25
        // give 150.
        currPosition = start + Math.round((float)(finalPosition - start) * fraction);
    }

    // Shortens the duration so the spline stops at newEnd instead of oldEnd
    private void adjustDuration(int startPos, int oldEnd, int newEnd)
    {
        // Maps the kept share of the distance to a share of the time through SPLINE_VELOCITY,
        // interpolating between neighbouring entries. For example, start 0, old end 1000 and new
        // end 500 give fraction 0.5 and index 50, and duration is scaled by the value between
        // entries 50 and 51. A fraction of 1 or more leaves duration unchanged.
        float fraction = Math.abs((float)(newEnd - startPos) / (float)(oldEnd - startPos));
        int index = (int)(100F * fraction);
        float lower;
        float upper;
        float velocityLower;
        if (index < 100)
        {
            lower = (float)index / 100F;
            upper = (float)(index + 1) / 100F;
            velocityLower = SPLINE_VELOCITY[index];
            duration = (int)((velocityLower + ((fraction - lower) / (upper - lower)) * (SPLINE_VELOCITY[index + 1] - velocityLower)) * (float)duration);
        }
    }

    public void startScroll(int startPos, int delta, int scrollDuration)
    {
        finished = false;
        start = startPos;
        finalPosition = startPos + delta;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        duration = scrollDuration;
        acceleration = 0.0F;
        velocity = 0;
        // update has no offset formula for mode 4, so in this mode the position moves through
        // updateCurrPosition or abortAnimation.
        mode = 4;
    }

    public void abortAnimation()
    {
        currPosition = finalPosition;
        finished = true;
    }

    public void setFinalPosition(int position)
    {
        finalPosition = position;
        finished = false;
    }

    public void extendDuration(int extend)
    {
        // Makes the scroll end extend milliseconds from now: a scroll started 300 ms ago with
        // extend 200 gets duration 500.
        int elapsed = (int)(AnimationUtils.currentAnimationTimeMillis() - startTime);
        duration = elapsed + extend;
        finished = false;
    }

    public boolean springBack(int position, int min, int max)
    {
        boolean started = true;
        finished = true;
        finalPosition = position;
        start = position;
        velocity = 0;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        duration = 0;
        // Only a position outside [min, max] starts a 400 ms viscous run to the nearer bound and
        // returns true. For example, min 0, max 500 and position −40 run from −40 to 0. A position
        // inside the range returns false.
        if (position < min)
        {
            startViscous(position, min, 0);
        } else
        if (position > max)
        {
            startViscous(position, max, 0);
        } else
        {
            started = false;
        }
        return started;
    }

    private void startViscous(int from, int to, int initialVelocity)
    {
        finished = false;
        mode = 1;
        start = from;
        finalPosition = to;
        distance = to - from;
        duration = 400;
    }

    public void fling(int startPos, int initialVelocity, int min, int max, int over)
    {
        // over is kept in distance so that a bounce following the spline knows how far it may
        // swing.
        distance = over;
        finished = false;
        velocity = initialVelocity;
        currVelocity = initialVelocity;
        splineDuration = 0;
        duration = 0;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        start = startPos;
        currPosition = startPos;
        // A start that is already outside the range skips the fling and springs back to the bound
        // it passed.
        if (startPos > max || startPos < min)
        {
            startViscous(startPos, startPos > max ? max : min, initialVelocity);
        } else
        {
            mode = 0;
            double totalDistance = 0.0D;
            // With zero velocity, distance and duration stay 0, so finalPosition equals start.
            if (initialVelocity != 0)
            {
                splineDuration = getSplineFlingDuration(initialVelocity);
                duration = splineDuration;
                acceleration = (float)(1000D * getSplineDeceleration(initialVelocity));
                totalDistance = getSplineFlingDistance(initialVelocity);
            }
            // The computed distance has no sign; multiplying by the velocity's sign gives the
            // direction.
            splineFlingDistance = (int)(totalDistance * (double)Math.signum(initialVelocity));
            finalPosition = start + splineFlingDistance;
            // Clamping to a bound also shortens duration, so the spline's timing ends at that
            // bound instead of running the full curve.
            if (finalPosition < min)
            {
                adjustDuration(start, finalPosition, min);
                finalPosition = min;
            }
            if (finalPosition > max)
            {
                adjustDuration(start, finalPosition, max);
                finalPosition = max;
            }
            splineDistance = initialVelocity;
            previousTime = startTime;
            return;
        }
    }

    private double getSplineDeceleration(int flingVelocity)
    {
        // Example with friction × coefficient = 1000 and velocity 4000: ln(0.35 × 4000 / 1000) =
        // ln 1.4, about 0.3365.
        return Math.log(INFLEXION * (float)Math.abs(flingVelocity) / (friction * PHYSICAL_COEFFICIENT));
    }

    private double getSplineFlingDistance(int flingVelocity)
    {
        double deceleration = getSplineDeceleration(flingVelocity);
        double ratio = (double)DECELERATION_RATE / ((double)DECELERATION_RATE - 1.0D);
        // Same example: exp(1.736 × 0.3365) × 1000 gives about 1794 px.
        return Math.exp(ratio * deceleration) * (double)(friction * PHYSICAL_COEFFICIENT);
    }

    private int getSplineFlingDuration(int flingVelocity)
    {
        double exponent = getSplineDeceleration(flingVelocity) / ((double)DECELERATION_RATE - 1.0D);
        // Same example: 1000 × exp(0.3365 / 1.358) gives about 1281 ms.
        return (int)(1000D * Math.exp(exponent));
    }

    void startBounceAnimation(int position, int over, int bounceVelocity, int bounceDuration)
    {
        float scaledOver = 0.09606F * (float)over;
        float factor = 0.0F;
        if (bounceVelocity > 0)
        {
            factor = 10F;
        } else
        {
            factor = -10F;
        }
        float scaledDuration = 1.0000001E-05F * (float)bounceDuration;
        float threshold = 0.0F;
        // Example: over 50 and duration 400 give a threshold of 4.803 / 0.004, about 1201. A
        // velocity of 600 then lowers the factor from 10 to about 5, so slower hand-offs bounce
        // less.
        threshold = scaledOver / scaledDuration;
        if ((float)Math.abs(bounceVelocity) < threshold)
        {
            factor = (10F * (float)bounceVelocity) / threshold;
        }
        start = position;
        // Start and final are equal, so during the bounce only the offset formula in update moves
        // the position, and it ends back at position.
        finalPosition = position;
        velocity = bounceVelocity;
        distance = over;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        duration = bounceDuration;
        bounceFactor = factor;
        mode = 3;
    }

    public void updateSplineEnd(int position, int newFinal, int over)
    {
        if (mode == 0)
        {
            // If the position has reached the new end exactly, the stored fling velocity goes into
            // a 400 ms bounce. Otherwise the duration is shortened to the adjusted end and
            // advanceSpline hands off to the bounce there.
            if (position == newFinal)
            {
                startBounceAnimation(newFinal, over, velocity, 400);
            } else
            {
                adjustDuration(start, finalPosition, currPosition - (position - newFinal));
                distance = over;
                finalPosition = newFinal;
                advanceSpline();
            }
        } else
        if (mode == 4)
        {
            currPosition = 0;
            finalPosition = 0;
            finished = true;
        }
    }

    private void advanceSpline()
    {
        long endTime = startTime + (long)duration;
        float velocityCoef = 0.0F;
        // The velocity at the shortened end time comes from the slope of the table there, scaled
        // from distance share per millisecond to pixels per second.
        int index = (int)(((float)duration / (float)splineDuration) * 100F);
        if (index < 100)
        {
            float lower = (float)index / 100F;
            float upper = (float)(index + 1) / 100F;
            float positionLower = SPLINE_POSITION[index];
            velocityCoef = (SPLINE_POSITION[index + 1] - positionLower) / (upper - lower);
        }
        currVelocity = velocityCoef * (float)splineFlingDistance / (float)splineDuration * 1000F;
        acceleration = (float)(((double)currVelocity - splineDistance) / (double)(endTime - previousTime) * 1000D);
        startBounceAnimation(finalPosition, distance, (int)currVelocity, 400);
        // startBounceAnimation stamped the current time. Overwriting it with endTime times the
        // bounce from the moment the spline ends.
        startTime = endTime;
        update();
    }

    public boolean computeScrollOffset()
    {
        boolean continued;
        switch (mode)
        {
        default:
            update();
            continued = true;
            break;

        case 0:
            // Returns true only when the spline was cut short, after handing off to a bounce.
            // Modes 1 and 3 return false without updating, and mode 4 falls to the default branch.
            if (duration < splineDuration)
            {
                advanceSpline();
                update();
                continued = true;
            } else
            {
                continued = false;
            }
            break;

        case 1:
            continued = false;
            break;

        case 3:
            continued = false;
            break;
        }
        return continued;
    }

    public boolean update()
    {
        long now = AnimationUtils.currentAnimationTimeMillis();
        long elapsed = now - startTime;
        // Once elapsed time passes duration, currPosition keeps its last value and false is
        // returned.
        if (elapsed > (long)duration)
        {
            return false;
        }
        double offset;
        switch (mode)
        {
        case 0:
            float progress = (float)elapsed / (float)splineDuration;
            int index = (int)(100F * progress);
            float positionCoef = 1.0F;
            float velocityCoef = 0.0F;
            // Past the end of the table (progress of 1 or more) the coefficients stay 1 and 0: the
            // full distance is covered and the velocity is zero.
            if (index < 100)
            {
                float lower = (float)index / 100F;
                float upper = (float)(index + 1) / 100F;
                float positionLower = SPLINE_POSITION[index];
                velocityCoef = (SPLINE_POSITION[index + 1] - positionLower) / (upper - lower);
                positionCoef = (progress - lower) * velocityCoef + positionLower;
            }
            // Example: distance 1000 and spline duration 1000 at elapsed 250 give progress 0.25,
            // which reads between entries 25 and 26.
            offset = positionCoef * (float)splineFlingDistance;
            currVelocity = velocityCoef * (float)splineFlingDistance / (float)splineDuration * 1000F;
            acceleration = (float)(((double)currVelocity - splineDistance) / (double)(now - previousTime) * 1000D);
            break;

        case 1:
            float fraction = (float)elapsed / (float)duration;
            offset = AnimateUtils.viscousFluid(fraction) * distance;
            break;

        case 3:
            // t runs from −1 to 0, so the offset distance × factor × t⁴(t + 1) is 0 at both ends.
            // It peaks at t = −0.8 at 0.08192 × distance × factor. With over 50 and factor 10 that
            // is about 41 px, reached at 20% of the duration.
            float t = (float)elapsed / (float)duration - 1.0F;
            float scaled = (float)distance * t * t * t * t;
            offset = scaled * (t * bounceFactor + bounceFactor);
            break;

        default:
            offset = 0.0D;
            break;
        }
        currPosition = start + (int)Math.round(offset);
        return true;
    }

    // Precomputes the spline position and velocity tables by bisection
    static
    {
        // Each sample uses bisection, to within 1e-5, to find the curve parameter whose value is
        // i/100, then evaluates the other curve at that parameter. xMin and yMin carry over from
        // one sample to the next because both curves rise on [0, 1] and the target grows with i.
        DECELERATION_RATE = (float)(Math.log(0.78D) / Math.log(0.9D));
        SPLINE_POSITION = new float[101];
        SPLINE_VELOCITY = new float[101];
        float xMin = 0.0F;
        float yMin = 0.0F;
        for (int i = 0; i < 100; i++)
        {
            float alpha = (float)i / 100F;
            float xMax = 1.0F;
            float x;
            float coef;
            while (true)
            {
                x = (xMax - xMin) / 2.0F + xMin;
                coef = 3.0F * x * (1.0F - x);
                float tx = ((1.0F - x) * P1 + P2 * x) * coef + x * x * x;
                if (Math.abs(tx - alpha) < 1e-05)
                {
                    break;
                }
                if (tx > alpha)
                {
                    xMax = x;
                } else
                {
                    xMin = x;
                }
            }
            SPLINE_POSITION[i] = x * (x * x) + coef * ((1.0F - x) * START_TENSION + x);
            float yMax = 1.0F;
            float y;
            float dy;
            while (true)
            {
                y = (yMax - yMin) / 2.0F + yMin;
                dy = 3.0F * y * (1.0F - y);
                float dist = ((1.0F - y) * START_TENSION + y) * dy + y * y * y;
                if (Math.abs(dist - alpha) < 1e-05)
                {
                    break;
                }
                if (dist > alpha)
                {
                    yMax = y;
                } else
                {
                    yMin = y;
                }
            }
            SPLINE_VELOCITY[i] = y * (y * y) + ((1.0F - y) * P1 + P2 * y) * dy;
        }
        SPLINE_VELOCITY[100] = 1.0F;
        SPLINE_POSITION[100] = 1.0F;
    }
}
