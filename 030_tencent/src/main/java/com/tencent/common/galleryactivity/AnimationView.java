/*
 * Draws one drawable through a zoom-in, a zoom-out, or a transition between a list crop and the
 * full image. Each start method stores the drawable, its rects and the duration, sets a flag and
 * tells the listener that the animation started. onDraw then picks the path from the flags, with
 * transitions first. Every frame computes progress from elapsed time, sets a translate, scale and
 * clip on the canvas, draws, and invalidates again. Once the time passes the duration, the
 * listener gets the finished call once. Both kinds of animation share drawable, startRect,
 * endRect, duration and original, so a new start overwrites a running one's data.
 */
package com.tencent.common.galleryactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tencent.util.ViscousFluidInterpolator;

public class AnimationView extends View {

    /**
     * Zoom states: START waits for the first frame to record the start time, RUNNING draws
     * interpolated frames, and DONE reports the finish and restores the drawable's bounds.
     */
    private static final int STATE_START = 0x01;
    private static final int STATE_RUNNING = 0x02;
    private static final int STATE_DONE = 0x03;
    /**
     * WIDTH and HEIGHT scale both axes by one factor and crop one side; any other value, DEFAULT
     * included, scales the two axes separately.
     */
    public static final int MODE_DEFAULT = 0x00;
    public static final int MODE_WIDTH = 0x01;
    public static final int MODE_HEIGHT = 0x02;

    private int zoomInState = STATE_DONE;
    private int zoomOutState = STATE_DONE;
    private AnimationLister listener;
    private boolean isZoomIn;
    private boolean isZoomOut;
    /**
     * Drawable bounds from before the animation; the zoom paths put them back when done.
     */
    private Rect original;
    private Drawable drawable;
    private Rect startRect;
    private Rect endRect;
    private long startTime;
    private int mode;
    /**
     * Milliseconds; each start call replaces it.
     */
    private long duration = 350;
    /**
     * Zoom-in and open transitions use the accelerate-decelerate curve; zoom-out and close
     * transitions use the viscous-fluid one.
     */
    ViscousFluidInterpolator viscousInterpolator = new ViscousFluidInterpolator();
    AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Only the zoom-out path reads these.
     */
    private int offsetX;
    private int offsetY;

    public AnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setAnimationListener(AnimationLister listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While isAnimating is set, the zoom flags are not looked at.
        if(isAnimating) {
            drawTransition(canvas);
        } else if (isZoomIn) {
            drawZoomIn(canvas);
        } else if (isZoomOut) {
            drawZoomOut(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * startRect is in window coordinates and endRect in this view's coordinates. The image is
     * drawn at endRect under a canvas transform that first maps endRect onto startRect and then
     * eases to identity.
     */
    public void startZoomIn(final Drawable drawable, final Rect startRect, final Rect endRect, int mode, long duration) {
        zoomInState = STATE_START;
        isZoomIn = true;
        this.drawable = drawable;
        this.original = drawable.copyBounds();
        this.startRect = startRect;
        this.endRect = endRect;
        this.mode = mode;
        this.duration = duration;
        // Called synchronously, before the first frame is even requested.
        if(listener != null) listener.onOpenStarted();

        invalidate();
    }

    /**
     * The reverse of startZoomIn: the transform starts at identity with the image at endRect and
     * ends mapping it onto startRect, shifted by offsetX and offsetY.
     */
    public void startZoomOut(final Drawable drawable, final Rect startRect, final Rect endRect, int mode, int offsetX, int offsetY, long duration) {
        zoomOutState = STATE_START;
        isZoomOut = true;
        this.drawable = drawable;
        this.original = drawable.copyBounds();
        this.startRect = startRect;
        this.endRect = endRect;
        this.mode = mode;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.duration = duration;
        if(listener != null) {
            listener.onCloseStarted();
        }
        invalidate();
    }

    private void drawZoomIn(Canvas canvas) {
        Rect sRect = null;
        Rect eRect = null;

        switch (zoomInState) {
            case STATE_START:
                // Missing rects end the animation on its first frame; finished is reported and
                // only the plain view is drawn.
                if (startRect == null || endRect == null || drawable == null) {
                    zoomInState = STATE_DONE;
                    isZoomIn = false;
                    if (listener != null) {
                        listener.onOpenFinished();
                    }
                    super.onDraw(canvas);
                    return;
                }
                // Time counts from the first drawn frame, not from the start call.
                startTime = SystemClock.uptimeMillis();
                zoomInState = STATE_RUNNING;
                break;

            case STATE_RUNNING:
                break;

            // Reached on the frame after rate passed 1. It reports the finish once, since clearing
            // isZoomIn stops onDraw calling here, draws the image at rest at endRect, and restores
            // its earlier bounds.
            case STATE_DONE:
                isZoomIn = false;
                if(listener != null) {
                    listener.onOpenFinished();
                }
                canvas.save();
                drawable.setBounds(endRect);
                drawable.draw(canvas);
                canvas.restore();
                drawable.setBounds(original);
                return;

            default:
                return;
        }

        // The frame on which rate reaches 1 still draws, clamped to 1, and marks DONE; the next
        // frame runs the DONE case.
        float rate = (float) (SystemClock.uptimeMillis() - startTime) / duration;
        if (rate >= 1) {
            zoomInState = STATE_DONE;
        }
        // 1 on the first frame (full transform, image over startRect), falling to 0 (identity,
        // image at endRect).
        float disInterpolation = 1 - accelerateInterpolator.getInterpolation(Math.min(rate, 1f));

        sRect = startRect;
        eRect = endRect;

        int[] locationOnScreen = {0, 0};
        this.getLocationInWindow(locationOnScreen);
        // endRect是相对坐标
        Rect dstRect = new Rect(eRect.left + locationOnScreen[0], eRect.top + locationOnScreen[1],
                eRect.right + locationOnScreen[0], eRect.bottom + locationOnScreen[1]);
        // dstRect is endRect in window coordinates. The "- locationOnScreen" terms below take it
        // back to view coordinates, so it can be combined with startRect, which is already in
        // window coordinates.
        int dstRectWidth = dstRect.width();
        int dstRectHeight = dstRect.height();
        float srcRectWidth = sRect.width();
        float srcRectHeight = sRect.height();
        // Example, default mode, view at window (0,0): endRect (0,0,1000,500) and startRect
        // (100,200,300,300) give both scales 0.2. At disInterpolation 1 the canvas scales by 0.2
        // and translates by (100,200), mapping endRect onto startRect; at 0.5 it scales by 0.6 and
        // translates by (50,100).
        float scaleXY = srcRectWidth / dstRectWidth;
        float scaleYX = srcRectHeight / dstRectHeight;

        canvas.save();

        // One scale from the height ratio for both axes. The clip is set after the scale, so it is
        // in unscaled units; its right edge moves in so that, at full transform, the visible width
        // srcRectWidth/scaleYX becomes exactly startRect's width.
        if (mode == MODE_WIDTH) {
            canvas.translate((sRect.left - locationOnScreen[0] - (dstRect.left - locationOnScreen[0]) * scaleYX) * disInterpolation,
                    (sRect.top - locationOnScreen[1] - (dstRect.top - locationOnScreen[1]) * scaleYX) * disInterpolation);
            canvas.scale(1 - (1 - scaleYX) * disInterpolation, 1 - (1 - scaleYX) * disInterpolation);
            canvas.clipRect(dstRect.left - locationOnScreen[0], dstRect.top - locationOnScreen[1], dstRect.right - locationOnScreen[0] - disInterpolation * (dstRectWidth - srcRectWidth / scaleYX), dstRect.bottom - locationOnScreen[1]);
        } else if (mode == MODE_HEIGHT) {
            canvas.translate((sRect.left - locationOnScreen[0] - (dstRect.left - locationOnScreen[0]) * scaleXY) * disInterpolation,
                    (sRect.top - locationOnScreen[1] - (dstRect.top - locationOnScreen[1]) * scaleXY) * disInterpolation);
            canvas.scale(1 - (1 - scaleXY) * disInterpolation, 1 - (1 - scaleXY) * disInterpolation);
            canvas.clipRect(dstRect.left - locationOnScreen[0], dstRect.top - locationOnScreen[1], dstRect.right - locationOnScreen[0], dstRect.bottom - locationOnScreen[1] - disInterpolation * (dstRectHeight - srcRectHeight / scaleXY));
        } else {
            canvas.translate((sRect.left - locationOnScreen[0] - (dstRect.left - locationOnScreen[0]) * scaleXY) * disInterpolation,
                    (sRect.top - locationOnScreen[1] - (dstRect.top - locationOnScreen[1]) * scaleYX) * disInterpolation);
            canvas.scale(1 - (1 - scaleXY) * disInterpolation, 1 - disInterpolation * (1 - scaleYX));
        }

        // The bounds stay at endRect on every frame; only the canvas transform moves the image.
        drawable.setBounds(endRect);

        drawable.draw(canvas);

        canvas.restore();

        // Requests the next frame; the loop ends once DONE clears isZoomIn.
        invalidate();
    }

    private void drawZoomOut(Canvas canvas) {
        Rect sRect = null;
        Rect eRect = null;
        // Same first-frame handling as zoom-in, except that finished is reported after
        // super.onDraw.
        if (zoomOutState == STATE_START) {
            if (startRect == null || endRect == null || drawable == null) {
                zoomOutState = STATE_DONE;
                isZoomOut = false;
                super.onDraw(canvas);
                if(listener != null) {
                    listener.onCloseFinished();
                }
                return;
            }
            startTime = SystemClock.uptimeMillis();
            zoomOutState = STATE_RUNNING;
        } else if (zoomOutState == STATE_DONE) {
            if(listener != null) {
                listener.onCloseFinished();
            }
            isZoomOut = false;
            canvas.save();
            canvas.restore();
            drawable.setBounds(original);
            return;
        }

        float rate = (float) (SystemClock.uptimeMillis() - startTime) / duration;
        if (rate >= 1) {
            zoomOutState = STATE_DONE;
        }
        // 0 on the first frame (identity, image at endRect), rising to 1, where endRect is mapped
        // onto startRect.
        float disInterpolation = viscousInterpolator.getInterpolation(Math.min(rate, 1f));

        sRect = startRect;
        eRect = endRect;

        int[] locationOnScreen = {0, 0};
        this.getLocationInWindow(locationOnScreen);
        // endRect是相对坐标
        Rect dstRect = new Rect(eRect.left + locationOnScreen[0], eRect.top + locationOnScreen[1],
                eRect.right + locationOnScreen[0], eRect.bottom + locationOnScreen[1]);
        int dstRectWidth = dstRect.right - dstRect.left;
        int dstRectHeight = dstRect.bottom - dstRect.top;
        // The offsets widen the source size, so at full transform endRect is scaled onto startRect
        // grown by offsetX and offsetY.
        float srcRectWidth = sRect.right - sRect.left + offsetX;
        float srcRectHeight = sRect.bottom - sRect.top + offsetY;
        float scaleXY = srcRectWidth / dstRectWidth;
        float scaleYX = srcRectHeight / dstRectHeight;

        canvas.save();

        if (mode == MODE_WIDTH) {
            // The translation is pulled back by the offset, and the clip's left and top edges are
            // pushed in by the offset divided by the current scale. At full transform the clip's
            // left edge lands on startRect's left in view coordinates, while the image's edge
            // lands offsetX further left, so that strip is cut off; the top behaves the same with
            // offsetY.
            canvas.translate((sRect.left - locationOnScreen[0] - offsetX - (dstRect.left - locationOnScreen[0]) * scaleYX) * disInterpolation,
                    (sRect.top - locationOnScreen[1] - offsetY - (dstRect.top - locationOnScreen[1]) * scaleYX) * disInterpolation);
            canvas.scale(1 - (1 - scaleYX) * disInterpolation, 1 - (1 - scaleYX) * disInterpolation);
            canvas.clipRect(dstRect.left - locationOnScreen[0] + offsetX / (1 - (1 - scaleYX) * disInterpolation) * disInterpolation,
                    dstRect.top - locationOnScreen[1] + offsetY / (1 - (1 - scaleYX) * disInterpolation) * disInterpolation,
                    dstRect.right - locationOnScreen[0] - disInterpolation * (dstRectWidth - srcRectWidth / scaleYX),
                    dstRect.bottom - locationOnScreen[1]);
        } else if (mode == MODE_HEIGHT) {
            canvas.translate((sRect.left - locationOnScreen[0] - offsetX - (dstRect.left - locationOnScreen[0]) * scaleXY) * disInterpolation,
                    (sRect.top - locationOnScreen[1] - offsetY - (dstRect.top - locationOnScreen[1]) * scaleXY) * disInterpolation);
            canvas.scale(1 - (1 - scaleXY) * disInterpolation, 1 - (1 - scaleXY) * disInterpolation);
            canvas.clipRect(dstRect.left - locationOnScreen[0] + offsetX / (1 - (1 - scaleXY) * disInterpolation) * disInterpolation,
                    dstRect.top - locationOnScreen[1] + offsetY / (1 - (1 - scaleXY) * disInterpolation) * disInterpolation,
                    dstRect.right - locationOnScreen[0],
                    dstRect.bottom - locationOnScreen[1] - disInterpolation * (dstRectHeight - srcRectHeight / scaleXY)
            );
        } else {
            // The default mode neither shifts nor clips by the offsets, though they still change
            // the scales through srcRectWidth and srcRectHeight.
            canvas.translate((sRect.left - locationOnScreen[0] - (dstRect.left - locationOnScreen[0]) * scaleXY) * disInterpolation,
                    (sRect.top - locationOnScreen[1] - (dstRect.top - locationOnScreen[1]) * scaleYX) * disInterpolation);
            canvas.scale(1 - (1 - scaleXY) * disInterpolation, 1 - disInterpolation * (1 - scaleYX));
        }

        drawable.setBounds(endRect);

        drawable.draw(canvas);

        canvas.restore();

        invalidate();
    }
    
    /////////////// 以下方法用于列表位置与图片位置之间的过渡动画
    boolean isTransitioning = false;
    boolean isAnimating = false;
    /**
     * true for open, with the accelerate-decelerate curve; false for close, with the viscous
     * curve. It also decides which finished callback fires.
     */
    boolean useDecelerate= true;
    long animStartTime = 0;

    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    /**
     * Scratch values, recomputed on each frame.
     */
    float progress;
    float interpTop, interpBottom, interpLeft, interpRight;
    /**
     * fromList and toThumb hold the start and end of the clip rect in the drawable's intrinsic
     * pixel space. startRect and endRect hold the on-screen rect that the clipped part is
     * stretched into.
     */
    private Rect toThumb;
    private Rect fromList;
    private Rect clipRect = new Rect();
    private RectF currentRectF = new RectF();
    private Rect drawableBounds = new Rect();

    /**
     * Open: the clip grows from fromList to fromThumb, which AnimationManager passes as the whole
     * intrinsic rect. The drawn rect moves from toThumb to curList.
     */
    public void startTransitionIn(Drawable drawable, Rect fromList, Rect fromThumb, Rect toThumb, Rect curList, long duration){
        isAnimating = true;
        useDecelerate = true;
        int[] locationOnScreen = {0, 0};
        this.getLocationInWindow(locationOnScreen);
        
        // A copy is offset (x added, y subtracted by the view's window position), so the caller's
        // rect stays as it was.
        Rect tmpToThumb = new Rect(toThumb);
        tmpToThumb.offset(locationOnScreen[0], -locationOnScreen[1]);
        
        this.fromList = fromList;
        this.toThumb = fromThumb;
        this.startRect = tmpToThumb;
        this.endRect = curList;
        this.drawable = drawable;
        this.duration = duration;
        
        // The clock starts here, at the call, unlike the zooms, which start it on the first frame.
        prepareTransition();
        if(listener != null)
            listener.onOpenStarted();
    }
    
    /**
     * Close reverses the roles: the clip shrinks from toList to fromList, and the drawn rect moves
     * from curList to the offset copy of toThumb.
     */
    public void startTransitionOut(Drawable drawable, Rect fromList, Rect toList, Rect toThumb, Rect curList, long duration){
        isAnimating = true;
        useDecelerate = false;
        int[] locationOnScreen = {0, 0};
        this.getLocationInWindow(locationOnScreen);
        Rect tmpToThumb = new Rect(toThumb);
        tmpToThumb.offset(locationOnScreen[0], -locationOnScreen[1]);
        
        this.fromList = toList;
        this.toThumb = fromList;
        this.startRect = curList;
        this.endRect = tmpToThumb;
        this.drawable = drawable;
        this.duration = duration;
        prepareTransition();
        if(listener != null)
            listener.onCloseStarted();
    }

    /**
     * Setting the bounds to the intrinsic size puts the drawable at (0,0) in its own pixels, the
     * space the clip rects are given in. The previous bounds are kept in original.
     */
    private void prepareTransition() {
        animStartTime = System.currentTimeMillis();
        isTransitioning = true;
        original = drawable.copyBounds();
        drawableBounds = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.setBounds(drawableBounds);
    }
    
    private void drawTransition(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        
        // 0 until a transition has been started.
        if (animStartTime > 0) {
            long delta = System.currentTimeMillis() - animStartTime;
            // One interpolated progress per frame drives both rect pairs.
            progress = (float)delta / duration;
            if (useDecelerate) {
                progress = accelerateInterpolator.getInterpolation(progress);
            } else {
                progress = viscousInterpolator.getInterpolation(progress);
            }
            float pr = 1 - progress;

            if(isTransitioning) {
                // Within the duration both rects are interpolated. The first frame past it reports
                // the finish once by clearing isTransitioning, and the rects keep their last
                // values, which later frames draw again.
                if (delta <= duration) {
                    // Example at progress 0.5: a clip from (0,0,100,100) to (0,0,400,200) gives
                    // (0,0,250,150), and a drawn rect from (100,200,300,300) to (0,0,1000,500)
                    // gives (50,100,650,400).
                    interpTop = pr*fromList.top + progress*toThumb.top;
                    interpBottom = pr*fromList.bottom + progress*toThumb.bottom;
                    interpLeft = pr*fromList.left + progress*toThumb.left;
                    interpRight = pr*fromList.right + progress*toThumb.right;
    
                    clipRect.set((int)interpLeft, (int)interpTop, (int)interpRight, (int)interpBottom);
                    
                    interpTop = pr*startRect.top + progress * endRect.top;
                    interpBottom = pr*startRect.bottom + progress * endRect.bottom;
                    interpLeft = pr*startRect.left + progress * endRect.left;
                    interpRight = pr*startRect.right + progress * endRect.right;
                    currentRectF.set(interpLeft, interpTop, interpRight, interpBottom);
                } else {
                    isTransitioning = false;
                    if(listener != null) {
                        if (useDecelerate)
                            listener.onOpenFinished();
                        else
                            listener.onCloseFinished();
                    }
                }
            }
            
            // Translate and scale map clipRect onto currentRectF, since clip.left*scaleX +
            // (cur.left - clip.left*scaleX) = cur.left. In the example the scales are 600/250 =
            // 2.4 and 300/150 = 2, and the translation is (50,100).
            float scaleX = currentRectF.width() / clipRect.width();
            float scaleY = currentRectF.height() / clipRect.height();
            
            canvas.translate(currentRectF.left - clipRect.left * scaleX, currentRectF.top - clipRect.top * scaleY);
            canvas.scale(scaleX, scaleY);
            // Set after the scale, so it is in drawable pixels and only the clipRect part of the
            // image shows.
            canvas.clipRect(clipRect);
            drawable.draw(canvas);
            // Schedules the next frame.
            invalidate();
        }
        canvas.restore();
    }
}
