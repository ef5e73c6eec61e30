/*
 * Plays one transition of a drawable between startRect and endRect by changing the canvas
 * transform each frame while the drawable itself stays at endRect. A start method stores the
 * drawable, its bounds and the rects, raises a flag and invalidates; onDraw then runs drawScale or
 * drawMove, whose state goes from PREPARE, where the first frame stamps the start time, to RUN,
 * drawing and invalidating again, to DONE once the elapsed time reaches the duration. DONE clears
 * the flag, tells the listener and puts back the drawable's original bounds. Both animations share
 * the drawable, rects, mode, duration and start time.
 */
package com.tencent.common.galleryactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.util.ViscousFluidInterpolator;

public class AnimationView extends View
{
    /**
     * Per-animation phases; both start in DONE, so nothing runs until a start method is called.
     */
    private final static int STATE_PREPARE = 1;
    private final static int STATE_RUN = 2;
    private final static int STATE_DONE = 3;

    /**
     * MODE_WIDTH scales uniformly by the height ratio and clips on the right, MODE_HEIGHT by the
     * width ratio and clips at the bottom; any other value scales each axis separately.
     */
    public final static int MODE_NONE = 0;
    public final static int MODE_WIDTH = 1;
    public final static int MODE_HEIGHT = 2;

    private Drawable drawable;
    /**
     * Bounds the drawable had before the animation; drawing sets them to endRect, so DONE restores
     * these.
     */
    private Rect originalBounds;
    /**
     * startRect is read in window coordinates and endRect in this view's coordinates; the draw
     * methods convert between them with getLocationInWindow.
     */
    private Rect startRect;
    private Rect endRect;
    // 缩放动画和移动动画
    private boolean scaling = false;
    private boolean moving = false;
    /**
     * uptimeMillis at the first animated frame, shared by both animations.
     */
    private long startTime;
    /**
     * Milliseconds; each start method overwrites it.
     */
    private long duration = 350;
    private int mode;
    /**
     * Extra width and height added to the start size in drawMove, also shifting its translate and
     * clip origin.
     */
    private int offsetX;
    private int offsetY;
    private int scaleState = STATE_DONE;
    private int moveState = STATE_DONE;
    private AnimationLister listener;
    ViscousFluidInterpolator moveInterpolator = new ViscousFluidInterpolator();
    AccelerateDecelerateInterpolator scaleInterpolator = new AccelerateDecelerateInterpolator();
    boolean animating = false;

    public AnimationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Optional; every callback is guarded by a null check.
     */
    public void setAnimationListener(AnimationLister listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // If both flags are set the scale is drawn first; drawMove runs only after scaling clears,
        // and its PREPARE frame stamps the time then.
        if (scaling)
        {
            this.drawScale(canvas);
        }
        else if (moving)
        {
            this.drawMove(canvas);
        }
        else
        {
            super.onDraw(canvas);
        }
    }

    /**
     * 开始缩放动画
     */
    public void startScaleAnimation(Drawable drawable, Rect startRect, Rect endRect, int mode,
            long duration)
    {
        // The start time is stamped on the first onDraw, not here, so any wait for that frame does
        // not shorten the animation.
        this.scaleState = STATE_PREPARE;
        this.scaling = true;
        this.drawable = drawable;
        // drawable must not be null, as copyBounds is called on it here.
        this.originalBounds = drawable.copyBounds();
        this.startRect = startRect;
        this.endRect = endRect;
        this.mode = mode;
        this.duration = duration;
        if (this.listener != null)
        {
            listener.onScaleStart();
        }
        // Schedules the onDraw that drives the whole animation.
        invalidate();
    }

    /**
     * 开始主图移动动画
     */
    public void startMoveAnimation(Drawable drawable, Rect startRect, Rect endRect, int mode,
            int offsetX, int offsetY, long duration)
    {
        // The same fields as the scale animation are written, so starting one while the other runs
        // replaces its drawable and rects.
        this.moveState = STATE_PREPARE;
        this.moving = true;
        this.drawable = drawable;
        this.originalBounds = drawable.copyBounds();
        this.startRect = startRect;
        this.endRect = endRect;
        this.mode = mode;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.duration = duration;
        if (this.listener != null)
        {
            listener.onMoveStart();
        }
        invalidate();
    }


    private void drawScale(Canvas canvas)
    {
        switch (this.scaleState)
        {
            // PREPARE has no break and falls through into RUN, so the first frame is drawn with
            // elapsed near 0.
            case STATE_PREPARE:
            {
                // 首次绘制时开始计时
                if (this.startRect != null && this.endRect != null && drawable != null)
                {
                    startTime = SystemClock.uptimeMillis();
                    this.scaleState = STATE_RUN;
                }
                else
                {
                    // Without rects or a drawable the animation ends at once: onScaleEnd still
                    // fires and the view draws as a plain View.
                    this.scaleState = STATE_DONE;
                    this.scaling = false;
                    if (this.listener != null)
                    {
                        listener.onScaleEnd();
                    }
                    super.onDraw(canvas);
                    return;
                }
            }
            case STATE_RUN:
            {
                long renderTime = SystemClock.uptimeMillis();
                // Fraction of the duration passed: 175 ms into a 350 ms run gives 0.5.
                float elapsed = (float) (renderTime - startTime) / duration;

                // DONE is set here but this last frame is still drawn at elapsed 1; the next
                // onDraw runs the DONE case.
                if (elapsed >= 1.0f)
                {
                    this.scaleState = STATE_DONE;
                }
                elapsed = Math.min(elapsed, 1.0f);

                // 由于使用decelerate，在最后变化很小
                float tx = scaleInterpolator.getInterpolation(elapsed);
                // a falls from 1 to 0, so every transform below starts at the start rect and
                // becomes identity at endRect.
                final float a = 1.0f - tx;

                Rect start = startRect;
                Rect end = endRect;

                // endRect是相对偏移量，需要算上起始位置偏移量
                int[] drawLoc = new int[2];
                getLocationInWindow(drawLoc);
                end = new Rect(end.left + drawLoc[0], end.top + drawLoc[1], end.right + drawLoc[0],
                        end.bottom + drawLoc[1]);

                int endWidth = end.width();
                int endHeight = end.height();
                float startWidth = start.width();
                float startHeight = start.height();
                // Start size over end size: a 100x100 start and a 400x400 end give 0.25, so the
                // scale grows from 0.25 to 1.
                final float aspectRatio1 = startWidth / endWidth;
                final float aspectRatio2 = startHeight / endHeight;
                canvas.save();

                if (this.mode == MODE_WIDTH)
                {
                    // 按高度比例缩放，并裁剪右侧多出的部分
                    canvas.translate((start.left - drawLoc[0] - (end.left - drawLoc[0]) * aspectRatio2) * a, (start.top
                            - drawLoc[1] - (end.top - drawLoc[1]) * aspectRatio2) * a);
                    // At a = 1 the clip, in unscaled endRect coordinates, is startWidth /
                    // aspectRatio2 wide, which shows as exactly the start width on screen; it
                    // widens to the full endRect as a reaches 0.
                    canvas.scale(1.0f - a * (1.0f - aspectRatio2), 1.0f - a * (1.0f - aspectRatio2));
                    canvas.clipRect(end.left - drawLoc[0], end.top - drawLoc[1], end.right - drawLoc[0]
                            - a * (endWidth - startWidth / aspectRatio2), end.bottom - drawLoc[1]);
                }
                else if (this.mode == MODE_HEIGHT)
                {
                    // 按宽度比例缩放，并裁剪下方多出的部分
                    canvas.translate((start.left - drawLoc[0] - (end.left - drawLoc[0]) * aspectRatio1) * a, (start.top
                            - drawLoc[1] - (end.top - drawLoc[1]) * aspectRatio1) * a);
                    // Mirrors the width case: the clip's bottom shows exactly the start height at
                    // a = 1.
                    canvas.scale(1.0f - a * (1.0f - aspectRatio1), 1.0f - a * (1.0f - aspectRatio1));
                    canvas.clipRect(end.left - drawLoc[0], end.top - drawLoc[1], end.right - drawLoc[0],
                            end.bottom - drawLoc[1] - a * (endHeight - startHeight / aspectRatio1));
                }
                else
                {
                    canvas.translate((start.left - drawLoc[0] - (end.left - drawLoc[0]) * aspectRatio1) * a, (start.top
                            - drawLoc[1] - (end.top - drawLoc[1]) * aspectRatio2) * a);
                    // Scaling each axis separately stretches the drawable to the start rect's
                    // shape, so no clip is needed.
                    canvas.scale(1.0f - a * (1.0f - aspectRatio1), 1.0f - a * (1.0f - aspectRatio2));
                }

                // Bounds are always endRect in view coordinates; only the canvas transform moves
                // the drawable.
                drawable.setBounds(endRect);
                drawable.draw(canvas); // 其实矩形不动
                canvas.restore();

                // Requests the next frame; the loop ends when a frame finds DONE.
                invalidate();
                break;
            }
            case STATE_DONE:
            {
                // One last frame at endRect, then the original bounds come back; scaling is
                // cleared and nothing invalidates, so onDraw no longer reaches this case.
                scaling = false;
                if (listener != null)
                {
                    listener.onScaleEnd();
                }

                canvas.save();
                drawable.setBounds(endRect);
                drawable.draw(canvas);
                // restore() matches the save() above on this path.
                canvas.restore();
                drawable.setBounds(originalBounds);
                break;
            }
        }
    }

    private void drawMove(Canvas canvas)
    {
        switch (this.moveState)
        {
            case STATE_PREPARE:
            {
                // Same first-frame stamp and fall-through as drawScale.
                if (this.startRect != null && this.endRect != null && drawable != null)
                {
                    startTime = SystemClock.uptimeMillis();
                    this.moveState = STATE_RUN;
                }
                else
                {
                    // Here the plain View draw happens before onMoveEnd, the reverse of the scale
                    // case.
                    this.moveState = STATE_DONE;
                    this.moving = false;
                    super.onDraw(canvas);
                    if (listener != null)
                    {
                        listener.onMoveEnd();
                    }
                    return;
                }
            }
            case STATE_RUN:
            {
                long renderTime = SystemClock.uptimeMillis();
                float elapsed = (float) (renderTime - startTime) / duration;

                if (elapsed >= 1.0f)
                {
                    this.moveState = STATE_DONE;
                }
                elapsed = Math.min(elapsed, 1.0f);

                // Unlike the scale, a rises from 0 to 1, so the first frame draws the drawable at
                // endRect and the last one at the start rect enlarged by the offsets.
                float fadeIn = moveInterpolator.getInterpolation(elapsed);
                final float a = fadeIn;

                Rect start = startRect;
                Rect end = endRect;

                // endRect是相对偏移量，需要算上起始位置偏移量
                // drawLoc应该是按照左上角来算的
                int[] drawLoc = new int[2];
                getLocationInWindow(drawLoc);
                end = new Rect(end.left + drawLoc[0], end.top + drawLoc[1], end.right + drawLoc[0],
                        end.bottom + drawLoc[1]);

                int endWidth = end.right - end.left;
                int endHeight = end.bottom - end.top;
                // The offsets widen the start size, so the ratios compare the start rect plus the
                // panned-away part with endRect.
                float startWidth = start.right - start.left + this.offsetX;
                float startHeight = start.bottom - start.top + this.offsetY;
                canvas.save();
                final float aspectRatio1 = startWidth / endWidth;
                final float aspectRatio2 = startHeight / endHeight;

                if (this.mode == MODE_WIDTH)
                {
                    // 按高度比例缩放，并裁剪偏移量和右侧多出的部分
                    canvas.translate((start.left - drawLoc[0] - offsetX - (end.left - drawLoc[0])
                            * aspectRatio2)
                            * fadeIn, (start.top - drawLoc[1] - offsetY - (end.top - drawLoc[1])
                            * aspectRatio2)
                            * fadeIn);
                    canvas.scale(1.0f - a * (1.0f - aspectRatio2), 1.0f - a * (1.0f - aspectRatio2));
                    // At a = 1 the clip's left and top land exactly on startRect's corner on
                    // screen, because offsetX divided by the scale, scaled back, cancels the
                    // translate's -offsetX; at a = 0 the clip is the full endRect.
                    canvas.clipRect(end.left - drawLoc[0] + offsetX / (1.0f - a * (1.0f - aspectRatio2)) * fadeIn, end.top
                            - drawLoc[1] + offsetY / (1.0f - a * (1.0f - aspectRatio2)) * fadeIn, end.right
                            - drawLoc[0] - a * (endWidth - startWidth / aspectRatio2), end.bottom - drawLoc[1]);
                }
                else if (this.mode == MODE_HEIGHT)
                {
                    // 按宽度比例缩放，并裁剪偏移量和下方多出的部分
                    canvas.translate((start.left - drawLoc[0] - offsetX - (end.left - drawLoc[0])
                            * aspectRatio1)
                            * fadeIn, (start.top - drawLoc[1] - offsetY - (end.top - drawLoc[1])
                            * aspectRatio1)
                            * fadeIn);
                    canvas.scale(1.0f - a * (1.0f - aspectRatio1), 1.0f - a * (1.0f - aspectRatio1));
                    canvas.clipRect(end.left - drawLoc[0] + offsetX / (1.0f - a * (1.0f - aspectRatio1)) * fadeIn, end.top
                            - drawLoc[1] + offsetY / (1.0f - a * (1.0f - aspectRatio1)) * fadeIn, end.right
                            - drawLoc[0], end.bottom - drawLoc[1] - a * (endHeight - startHeight / aspectRatio1));
                }
                else
                {
                    canvas.translate((start.left - drawLoc[0] - (end.left - drawLoc[0]) * aspectRatio1) * fadeIn, (start.top
                            - drawLoc[1] - (end.top - drawLoc[1]) * aspectRatio2) * fadeIn);
                    canvas.scale(1.0f - a * (1.0f - aspectRatio1), 1.0f - a * (1.0f - aspectRatio2));
                }

                drawable.setBounds(endRect);
                drawable.draw(canvas); // 其实矩形不动
                canvas.restore();

                invalidate();
                break;
            }
            case STATE_DONE:
            {
                // onMoveEnd is called before moving is cleared, and no further invalidate is
                // requested here.
                if (listener != null)
                {
                    listener.onMoveEnd();
                }
                moving = false;

                // restore() matches the save() just before it on this path, and nothing is drawn
                // for this frame.
                canvas.save();
                canvas.restore();
                drawable.setBounds(originalBounds);
                break;
            }
        }
    }

    /**
     * Empty: it clears no animation state.
     */
    public void reset()
    {

    }
}
