/*
 * Draws a short expanding, fading circle in a small overlay window wherever a pointer event lands.
 * The constructor sizes the window and adds it to the WindowManager, so creating the view puts it
 * on screen at once. Each onPointerEvent call moves the window so its centre sits on the given
 * point, recomputes the per-frame steps and starts the animation. onDraw then advances one frame
 * per call and posts a delayed invalidate until the radius reaches its maximum. Once it stops,
 * reset triggers one last redraw that paints nothing.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.eg.fuzedmod.convert.util.ConvertLogger;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;

public class PointerAnimationView extends View {

    private static final String TAG = "PointerAnimationView";
    private static final int INITIAL_RADIUS_DP = 6;
    private static final int MAX_RADIUS_DP = 22;
    private static final int DEFAULT_FRAME_DELAY = 10;
    private static final int DEFAULT_DURATION = 130;
    private static final int MAX_ALPHA = 255;
    private static final int DEFAULT_ALPHA_STEP = 5;

    private final int initialOffset = 4;
    private final int secondaryOffset = 2;
    private final float ratio = 0.02f;
    private final int minRadius;

    private int frameDelay = DEFAULT_FRAME_DELAY;
    private int duration = DEFAULT_DURATION;

    private Point touchPoint = null;
    private int color = 0xffCCCCCC;
    private Paint paint;

    private int currentRadius;
    private int radiusStep = 1;
    private int initialAlpha = MAX_ALPHA;
    private int alpha = MAX_ALPHA;
    private int alphaStep = DEFAULT_ALPHA_STEP;
    private boolean animating = false;
    private int maxRadius;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    public PointerAnimationView(Context context) {
        super(context);

        minRadius = DisplayUtils.dpToPx(context, INITIAL_RADIUS_DP);
        currentRadius = minRadius;
        // maxRadius is a placeholder until updateSteps, which runs before addView, so the first
        // measure already uses the 22dp size.
        maxRadius = minRadius;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        updateSteps();

        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setARGB(255, 255, 255, 255);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2.5f);

        initLayoutParams();
        // Adding the window here means each new instance is a separate overlay.
        windowManager.addView(this, layoutParams);
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // Both overlay types need the draw-over-other-apps permission; the NOT_TOUCHABLE and
        // NOT_FOCUSABLE flags let touches pass through to whatever is underneath.
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        // The window is a square of side 2·maxRadius, so the drawing centre (width/2, height/2) is
        // maxRadius from the top-left corner, which updatePosition relies on.
        setMeasuredDimension(maxRadius * 2, maxRadius * 2);
    }

    protected void onDraw(Canvas canvas) {
        if (animating) {
            // The step is applied before drawing, so the first frame is drawn at
            // minRadius+radiusStep, not at minRadius.
            currentRadius += radiusStep;
            alpha -= alphaStep;
            paint.setAlpha(alpha);

            canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, paint);

            // The frame that reaches maxRadius is still drawn once before the animation stops.
            if (reachedMaxRadius()) {
                reset(); //hide point
                animating = false;
            } else {
                scheduleRedraw();
            }
        }
    }

    private void scheduleRedraw() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        }, frameDelay);
    }

    private boolean reachedMaxRadius() {
        return currentRadius >= maxRadius;
    }

    private void reset() {
        touchPoint = null;
        currentRadius = minRadius;
        alpha = initialAlpha;
        invalidate();
    }

    private void updateSteps() {
        maxRadius = DisplayUtils.dpToPx(getContext(), MAX_RADIUS_DP);
        // With the defaults, frames = 130/10 = 13, giving about 130 ms of animation at one frame
        // per 10 ms.
        int frames = duration / frameDelay;
        // Integer division truncates the step. For example, at density 2 this is (44−12)/13 = 2px
        // per frame.
        radiusStep = (maxRadius - minRadius) / frames;
        // This reads the current alpha, not initialAlpha. From 255 it gives (255−100)/13 = 11, so
        // alpha falls to 255−13·11 = 112 by the last frame.
        alphaStep = (alpha - (100)) / frames;
    }

    /**
     * A call made mid-animation restarts from the current radius and alpha rather than from the
     * minimum.
     */
    public void onPointerEvent(float paramFloat1, float paramFloat2) {
        ConvertLogger.log(TAG, new Object[]{"onPointerEvent x:", paramFloat1, " y:", paramFloat2});
        updatePosition(paramFloat1, paramFloat2);
        updateSteps();
        animating = true;
        invalidate();
    }

    private void updatePosition(float x, float y) {
        // Subtracting maxRadius puts the window's centre, where the circle is drawn, on (x, y).
        layoutParams.x = Float.valueOf(x - maxRadius).intValue();
        layoutParams.y = Float.valueOf(y - maxRadius).intValue();
        windowManager.updateViewLayout(this, layoutParams);
    }
}
