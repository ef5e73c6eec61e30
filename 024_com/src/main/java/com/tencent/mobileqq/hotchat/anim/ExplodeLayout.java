/*
 * Runs a particle explosion over a RelativeLayout: startExplode stops any current animator and
 * posts a StartExplodeRunnable for this layout 100 ms later. This class then serves as the
 * animator's update and lifecycle listener. Each update turns the animated fraction into elapsed
 * milliseconds, advances every particle and requests a redraw, and onDraw then paints them. The
 * running flag is a static field on Particle, so every ExplodeLayout shares it, and the start,
 * cancel and end callbacks switch it on and off. Below API level 11, init disables the whole
 * feature.
 */
package com.tencent.mobileqq.hotchat.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.util.Random;

import unnamed.Particle;
import unnamed.StartExplodeRunnable;

public class ExplodeLayout extends RelativeLayout
        implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public static final long DURATION = 3000L;
    /**
     * Size of the particles array allocated in init; onAnimationRepeat refills every slot.
     */
    public static final int PARTICLE_COUNT = 160;

    /**
     * Six-color palette, parsed once by the static initializer when the class loads.
     */
    public static final int[] COLORS;
    public float density;
    /**
     * Assigned outside this class's shown methods; cancelAnimation cancels it, ends it and drops
     * it.
     */
    public ValueAnimator animator;
    /**
     * Cleared by init below API level 11, which turns startExplode and cancelAnimation into
     * no-ops.
     */
    public boolean animationEnabled = true;
    /**
     * Refreshed on every onMeasure pass along with measuredHeight.
     */
    public int measuredWidth;
    public int measuredHeight;
    public Particle[] particles;

    public ExplodeLayout(Context context) {
        super(context);
        init();
    }

    // Static accessors for the layout's size as reported by the base view.
    public static int getLayoutWidth(ExplodeLayout layout) {
        return layout.superWidth();
    }

    public static int getLayoutHeight(ExplodeLayout layout) {
        return layout.superHeight();
    }

    /**
     * Cancels and ends the animator, then nulls the field so repeated calls only reach
     * clearAnimation.
     */
    public void cancelAnimation() {
        if (animationEnabled) {
            if (animator != null) {
                animator.cancel();
                animator.end();
                animator = null;
            }
            clearAnimation();
        }
    }

    public void startExplode() {
        if (animationEnabled) {
            // Cancelling first stops an earlier animator before the new explosion is scheduled;
            // the 100 ms start goes through the view's message queue.
            cancelAnimation();
            postDelayed(new StartExplodeRunnable(this), 100L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        if (Particle.running) {
            // Elapsed time is fraction times duration, e.g. 0.25 of a 3000 ms animator gives 750
            // ms; null slots are skipped.
            long duration = (long) (paramValueAnimator.getAnimatedFraction() * paramValueAnimator.getDuration());
            for (int i = 0; i < particles.length; i++) {
                Particle p = particles[i];
                if (p != null) {
                    Particle.update(p, duration);
                }
            }
            // postInvalidate lets the redraw request come from any thread.
            postInvalidate();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Particle.running = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Particle.running = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Particle.running = false;
        Particle.reset();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // A repeat after the shared flag was cleared stops the animator; otherwise each slot gets
        // a fresh Particle built from one time-seeded Random and its own index.
        if (Particle.running == false) {
            cancelAnimation();
        } else {
            Random localRandom = new Random(System.currentTimeMillis());
            for (int i = 0; i < this.particles.length; i++)
                this.particles[i] = new Particle(i, localRandom);
        }
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        // Particles are painted only while the shared flag is set, so after an end or a cancel the
        // view draws no particles.
        if (Particle.running)
            for (int i = 0; i < this.particles.length; i++) {
                Particle p = particles[i];
                if (p != null)
                    p.draw(paramCanvas);
            }
    }

    public ExplodeLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    public ExplodeLayout(Context paramContext, AttributeSet paramAttributeSet,
                         int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init();
    }

    public void init() {
        if (Build.VERSION.SDK_INT < 11) {
            animationEnabled = false;
        } else {
            // A ViewGroup skips onDraw by default, so clearing willNotDraw is what lets the
            // particles appear.
            setWillNotDraw(false);
            setLayerType(2, null);
            this.density = getResources().getDisplayMetrics().density;
            this.particles = new Particle[PARTICLE_COUNT];
        }
    }

    /**
     * Private helpers let the static accessors reach the base View's getWidth and getHeight.
     */
    private int superWidth() {
        return super.getWidth();
    }

    private int superHeight() {
        return super.getHeight();
    }

    static {
        boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
        COLORS = new int[]{Color.parseColor("#f35d57"),
                Color.parseColor("#f5a623"), Color.parseColor("#f7d853"),
                Color.parseColor("#b8e986"), Color.parseColor("#4fe1bc"),
                Color.parseColor("#45c1e7")};
    }
}
