/*
 * Extends ImageView with zoom, pan and rotation by composing two matrices: a base matrix that fits
 * the drawable into the view and a user matrix of gestures applied after it, whose product becomes
 * the image matrix only while the MATRIX scale type is in force. Image changes, frame changes and
 * layout recompute the base matrix, and the work waits for the next onLayout when a bitmap or
 * drawable arrives before the view has a width. Touch events go wholly to a
 * MultiTransformImgPositionController, while the public zoom and translate methods each end in
 * constrainAndGetEdges, which recenters the image or pulls it back to the edges. onDraw can
 * instead run one of two timed transitions between the image bounds and a cut region given in
 * window coordinates. Each transition is stepped by a three-state machine that invalidates on
 * every frame and notifies an AnimationOverListener when it ends.
 */
package com.syteria.preview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.component.widget.drawable.ImageDrawable;
import com.tencent.util.ViscousFluidInterpolator;
import com.syteria.view.component.photo.CutValue;

import unnamed.PendingBitmapApply;
import unnamed.PendingDrawableApply;
import unnamed.ZoomAnimationTask;

public class MultiTransformImageView extends ImageView {

    /**
     * Edge bit flags returned by constrainAndGetEdges and translateAndConstrain; they get their
     * values in the static block below, so they are not compile-time constants.
     */
    public static int TOP_EDGE_REACHED;
    public static int RIGHT_EDGE_REACHED;
    public static int LEFT_EDGE_REACHED;
    public static int BOTTOM_EDGE_REACHED;
    /**
     * States of the two transition state machines; the code uses the literals 1 (starting, clock
     * not yet set), 2 (running) and 3 (done or idle).
     */
    private static final int ANIMATION_STATE_RUNNING = 2;
    private static final int ANIMATION_STATE_STARTING = 1;
    private static final int ANIMATION_STATE_DONE = 3;

    // Edge flags are distinct bits so they can be combined
    static {
        int i = 1;
        LEFT_EDGE_REACHED=i;
        i *= 2;
        TOP_EDGE_REACHED=i;
        i *= 2;
        RIGHT_EDGE_REACHED=i;
        i *= 2;
        BOTTOM_EDGE_REACHED=i;
    }

    /**
     * The constructor copies these values into zoomMax, zoomMin and zoomStep, and zoomTo and
     * zoomToAt clamp their targets into [zoomMin, zoomMax].
     */
    public static final float DEFAULT_ZOOM_MAX = 4.0f;
    public static final float DEFAULT_ZOOM_MIN = 1f;
    public static final float DEFAULT_ZOOM_STEP = 0.2f;

    /**
     * True while drawPictureTransition owns onDraw; it is cleared when that transition reaches
     * state 3.
     */
    private boolean pictureCutActive;
    /**
     * Fit-to-view transform rebuilt by updateBaseMatrix from the content size and the drawable's
     * intrinsic size.
     */
    private Matrix baseMatrix;
    /**
     * Gesture transform applied after the base matrix; getZoomScale reports its scale, so 1 means
     * the fitted size.
     */
    private Matrix userMatrix;
    /**
     * Scratch matrix that getDisplayMatrix overwrites and returns on every call.
     */
    private final Matrix tempMatrix;
    /**
     * Scratch array that getMatrixValue reuses for the nine matrix entries.
     */
    private final float[] matrixValues;
    private boolean transformEnabled;
    private float zoomMax;
    private float zoomMin;
    private float zoomStep;
    private MultiTransformImgPositionController positionController;
    /**
     * One-shot work queued when an image arrives before the view has a width; onLayout runs it and
     * clears it.
     */
    private Runnable pendingLayoutAction;
    /**
     * State of the rect transition, and on the next line of the picture transition, as 1, 2 or 3
     * from the constants above.
     */
    private int rectAnimationState;
    private int pictureAnimationState;
    /**
     * Start bounds of the running transition in view coordinates, cached on its first animated
     * frame and null until then.
     */
    RectF drawableBounds;
    private long rectAnimationDuration;
    private long pictureAnimationDuration;
    private MultiTransformImageView.AnimationOverListener animationOverListener;
    /**
     * Cut rectangle as left, top, right and bottom in window coordinates, kept by reference from
     * the caller.
     */
    private int[] cutRegion;
    private boolean rectAnimationActive;
    public Interpolator interpolator;
    protected Handler handler;
    /**
     * Chooses the scaling of a transition: CutValue.WIDTH or HEIGHT scale both axes by one ratio
     * and clip, and any other value scales each axis separately.
     */
    private int cutValueType;
    /**
     * Extra size added to the cut region, used by the picture transition only.
     */
    private int cutPaddingX;
    private int cutPaddingY;
    /**
     * Last scale type set through setScaleType, restored when transform mode is switched off.
     */
    private ImageView.ScaleType savedScaleType;
    private ViewPager viewPager;
    ViscousFluidInterpolator viscousInterpolator;
    AccelerateDecelerateInterpolator accelerateInterpolator;
    /**
     * Uptime at which the running transition entered state 2; both transitions share it.
     */
    private long animationStartTime;

    /**
     * States start at 3, so neither transition runs until a start method sets 1; both transitions
     * last 350 ms.
     */
    public MultiTransformImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.baseMatrix = new Matrix();
        this.userMatrix = new Matrix();
        this.tempMatrix = new Matrix();
        this.matrixValues = new float[9];
        this.transformEnabled = false;
        this.zoomMax = 4.0F;
        this.zoomMin = 1F;
        this.zoomStep = 0.2F;
        this.pendingLayoutAction = null;
        this.rectAnimationState = 3;
        this.pictureAnimationState = 3;
        this.rectAnimationDuration = 350L;
        this.pictureAnimationDuration = 350L;
        this.animationOverListener = null;
        this.handler = new Handler();
        this.viscousInterpolator = new ViscousFluidInterpolator();
        this.accelerateInterpolator = new AccelerateDecelerateInterpolator();
        this.positionController = new MultiTransformImgPositionController(context);
    }

    public MultiTransformImageView(Context context) {
        this(context, null);
    }

    public MultiTransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

   /**
    * Turning transform on forces MATRIX without overwriting savedScaleType; turning it off
    * restores the saved type if one was ever set, and otherwise leaves the scale type at MATRIX.
    */
   public void setTransformEnabled(boolean enabled) {
        if(this.transformEnabled != enabled) {
            this.transformEnabled = enabled;
            if(enabled) {
                this.applyScaleType(ImageView.ScaleType.MATRIX);
            } else if(this.savedScaleType != null) {
                this.applyScaleType(this.savedScaleType);
            }

            // Runs in both directions, but when switching off it returns at once because
            // isTransformMode is then false.
            this.updateBaseMatrix();
        }

    }

    /**
     * Both conditions are needed: a later setScaleType with another type leaves transformEnabled
     * true but stops the matrices from being applied.
     */
    public boolean isTransformMode() {
        return this.transformEnabled && this.getScaleType() == ImageView.ScaleType.MATRIX;
    }

    /**
     * Records the caller's choice so that setTransformEnabled(false) can return to it.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
        this.savedScaleType = scaleType;
    }

    // Changes the scale type without remembering it as the user's choice
    private void applyScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    /**
     * No deferral here: before layout updateBaseMatrix finds no content size and does nothing, and
     * onLayout recomputes later because a drawable is set.
     */
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.updateBaseMatrix();
    }

    /**
     * Before the first layout the width is 0 and no base can be fitted, so the update is queued
     * for onLayout; a later image call replaces the queued action.
     */
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if(this.getWidth() <= 0) {
            this.pendingLayoutAction = new PendingBitmapApply(this);
        } else {
            this.updateBaseMatrix();
        }

    }

    /**
     * A null drawable clears both matrices and so drops any zoom; otherwise the same deferral as
     * in setImageBitmap applies.
     */
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if(drawable == null) {
            this.baseMatrix.reset();
            this.userMatrix.reset();
        } else if(this.getWidth() <= 0) {
            this.pendingLayoutAction = new PendingDrawableApply(this);
        } else {
            this.updateBaseMatrix();
        }

    }

    /**
     * Returns a copy, so callers can keep it across later gestures.
     */
    public Matrix getUserMatrix() {
        return new Matrix(this.userMatrix);
    }

    /**
     * Replaces the gesture transform without pushing it to the image; it shows after the next
     * applyDisplayMatrix, constrain or base update.
     */
    public void setTransformMatrix(Matrix matrix) {
        this.userMatrix.set(matrix);
    }

    /**
     * Skipped when the matrix is already identity, so no redundant image matrix is set.
     */
    public void resetTransformMatrix() {
        if(!this.userMatrix.isIdentity()) {
            this.userMatrix.reset();
            this.applyDisplayMatrix();
        }

    }

    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.updateBaseMatrix();
    }

    /**
     * Every frame change, size changes included, refits the base matrix and keeps the user matrix
     * as it is.
     */
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        this.updateBaseMatrix();
        return changed;
    }

    /**
     * The pending action is cleared before it runs, so a layout that it triggers does not run it
     * again; when an action runs, the plain base update is not done in that pass.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(this.pendingLayoutAction != null) {
            Runnable action = this.pendingLayoutAction;
            this.pendingLayoutAction = null;
            action.run();
        } else if(this.getDrawable() != null) {
            this.updateBaseMatrix();
        }

    }

    /**
     * A rect transition takes precedence over a picture transition, and each hands drawing back to
     * ImageView when it ends.
     */
    protected void onDraw(Canvas canvas) {
        if(this.rectAnimationActive) {
            this.drawRectTransition(canvas);
        } else if(this.pictureCutActive) {
            this.drawPictureTransition(canvas);
        } else {
            super.onDraw(canvas);
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // A first back press is consumed here only while zoomed in, so that the matching key-up
        // can undo the zoom.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && this.getZoomScale() > 1.0F) {
            handled=true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    // Back resets the zoom first when the image is zoomed in
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        if(keyCode == KeyEvent.KEYCODE_BACK && this.getZoomScale() > 1.0F) {
            result = true;
            this.zoomTo(1.0F);
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    /**
     * Size inside the padding, used for base fitting and as the default pivot for zoom and
     * rotation.
     */
    private int getContentWidth() {
        return this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    private int getContentHeight() {
        return this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
    }

    /**
     * Maps a new rectangle of the drawable's intrinsic size through the base and user matrices
     * into view coordinates, or returns null without a drawable.
     */
    public RectF getDrawableBounds() {
        Drawable d = this.getDrawable();
        Object tempRect = null;
        if(d == null) {
        	tempRect=null;
        } else {
            tempRect = new RectF(0.0F, 0.0F, (float)d.getIntrinsicWidth(), (float)d.getIntrinsicHeight());
            this.getDisplayMatrix().mapRect((RectF)tempRect);
        }

        return (RectF)tempRect;
    }

    /**
     * Base is applied first and the user matrix after it, so gestures act in view coordinates; the
     * result is the shared scratch matrix and stays valid only until the next call.
     */
    protected Matrix getDisplayMatrix() {
        this.tempMatrix.set(this.baseMatrix);
        this.tempMatrix.postConcat(this.userMatrix);
        return this.tempMatrix;
    }

    /**
     * Outside transform mode the ImageView's own scale type controls drawing, so the matrices
     * change but are not shown.
     */
    protected void applyDisplayMatrix() {
        if(this.isTransformMode()) {
            this.setImageMatrix(this.getDisplayMatrix());
        }

    }

    // Fits the drawable into the content area and centers it; returns false if not in transform mode or not laid out
    private boolean updateBaseMatrix() {
        boolean result=false;
        if(this.isTransformMode()) {
            float w = (float)this.getContentWidth();
            float h = (float)this.getContentHeight();
            if(w > 0.0F && h > 0.0F) {
                Drawable d = this.getDrawable();
                Matrix m = this.baseMatrix;
                if(d == null) {
                    m.reset();
                } else {
                    float dw = (float)d.getIntrinsicWidth();
                    float dh = (float)d.getIntrinsicHeight();
                    // Width always sets the scale, and height limits it only in landscape, so a
                    // tall image in a portrait view fills the width and may overflow vertically.
                    // Example: 1920x1080 content and a 1000x1000 image give min(1.92, 1.08) =
                    // 1.08.
                    float scale = w / dw;
                    if(w > h) {
                        scale = Math.min(scale, h / dh);
                    }

                    m.reset();
                    m.postScale(scale, scale);
                    // An image taller than the view is top-aligned and centered horizontally;
                    // otherwise it is centered both ways. Example: 1080x1920 content and a
                    // 540x2000 image give scale 2 and height 4000 > 1920, so the translation is
                    // (0, 0); in the 1.08 case the height 1080 is not above 1080, so it is (420,
                    // 0).
                    if(dh * scale > h) {
                        m.postTranslate((w - scale * dw) / 2.0F, 0.0F);
                    } else {
                        m.postTranslate((w - dw * scale) / 2.0F, (h - scale * dh) / 2.0F);
                    }
                }

                // Reports true once the base has been set, even when no drawable is present.
                this.applyDisplayMatrix();
                result=true;
            }
        }

        return result;
    }

    /**
     * Each of these helpers post-multiplies, so the new step acts after existing gestures in view
     * coordinates; none of them updates the image.
     */
    private void translateUserMatrix(float dx, float dy) {
        this.userMatrix.postTranslate(dx, dy);
    }

    private void scaleUserMatrix(float sx, float sy, float cx, float cy) {
        this.userMatrix.postScale(sx, sy, cx, cy);
    }

    private void rotateUserMatrix(float degrees, float px, float py) {
        this.userMatrix.postRotate(degrees, px, py);
    }

    // Uses the skew value when the scale value is zero, as after a 90 degree rotation
    private float getMatrixScale(Matrix m) {
        float scale = Math.abs(this.getMatrixValue(m, 0));
        // Index 0 is the x scale entry and index 1 the x skew entry; after a 90 degree rotation of
        // scale s the matrix holds 0 and -s there, so the absolute skew gives s. The value is
        // already absolute, so the test means near zero.
        if(scale-0F < 1.0E-6D) {
            scale = Math.abs(this.getMatrixValue(m, 1));
        }

        return scale;
    }

    private float getMatrixValue(Matrix m, int index) {
        // Fills the shared matrixValues array and reads one entry, so the array holds the last
        // matrix read.
        m.getValues(this.matrixValues);
        return this.matrixValues[index];
    }

    /**
     * Values outside (0, 1) are ignored, which keeps zoomOut's factor 1 - step positive and
     * zoomIn's factor above 1.
     */
    public void setZoomStep(float step) {
        if(step > 0.0F && step < 1.0F) {
            this.zoomStep = step;
        }

    }

    public void zoomIn() {
        this.zoomByFactor(1.0F + this.zoomStep);
    }

    public void zoomOut() {
        this.zoomByFactor(1.0F - this.zoomStep);
    }

    /**
     * Zooms about the content center; before layout the center is 0 and nothing happens.
     */
    public void zoomByFactor(float factor) {
        float cx = (float)this.getContentWidth() / 2.0F;
        float cy = (float)this.getContentHeight() / 2.0F;
        if(cx > 0.0F && cy > 0.0F) {
            this.zoomByFactorAt(factor, cx, cy);
        }

    }

    /**
     * Turns a relative factor into an absolute target. Example: at scale 2 with step 0.2, zoomIn
     * targets 2.4.
     */
    public void zoomByFactorAt(float factor, float cx, float cy) {
        this.zoomToAt(factor * this.getZoomScale(), cx, cy);
    }

    public void zoomTo(float scale) {
        float cx = (float)this.getContentWidth() / 2.0F;
        float cy = (float)this.getContentHeight() / 2.0F;
        if(cx > 0.0F && cy > 0.0F) {
            this.zoomToAt(scale, cx, cy);
        }

    }

    /**
     * Clamps the target, scales by its ratio to the current user scale about the pivot, then
     * constrains. Example: current 3.5 and target 4.8 clamp to 4, so the matrix is scaled by 4 /
     * 3.5 ≈ 1.143.
     */
    public void zoomToAt(float targetScale, float cx, float cy) {
        float min = this.getZoomMin();
        float max = this.getZoomMax();
        if(targetScale < min) {
            targetScale = min;
        } else if(targetScale > max) {
            targetScale = max;
        }

        float delta = targetScale / this.getZoomScale();
        this.scaleUserMatrix(delta, delta, cx, cy);
        this.constrainAndGetEdges(true, true);
    }

    /**
     * Like zoomToAt but with only a lower bound of 0.8, held in the local named max, and no upper
     * bound, so it can shrink the image below its fitted size; constrainAndGetEdges then centers
     * the smaller image.
     */
    public void zoomAtWithFloor(float targetScale, float cx, float cy) {
        float max = 0.8F;
        if(targetScale < max) {
            targetScale = max;
        }

        float delta = targetScale / this.getZoomScale();
        this.scaleUserMatrix(delta, delta, cx, cy);
        this.constrainAndGetEdges(true, true);
    }

    /**
     * Rotates about the content center; before layout nothing happens.
     */
    public void rotateBy(float degrees) {
        float px = (float)this.getContentWidth() / 2.0F;
        float py = (float)this.getContentHeight() / 2.0F;
        if(px > 0.0F && py > 0.0F) {
            this.rotateAt(degrees, px, py);
        }

    }

    /**
     * Unlike zoom and translate, rotation is shown without constraining, so the rotated image is
     * not pulled back to the edges.
     */
    public void rotateAt(float degrees, float px, float py) {
        this.rotateUserMatrix(degrees, px, py);
        this.applyDisplayMatrix();
    }

    // Centers the image when smaller than the view, otherwise pulls it back to the edges; returns the edge flags that were hit
    protected int constrainAndGetEdges(boolean horizontal, boolean vertical) {
        float deltaY;
        float deltaX;
        int ret = 0;
        Drawable d = this.getDrawable();
        if(d != null) {
            // Works on the displayed rectangle, which is the intrinsic bounds mapped through both
            // matrices, and compares it with the full view size, padding included.
            RectF r = new RectF(0.0F, 0.0F, (float)d.getIntrinsicWidth(), (float)d.getIntrinsicHeight());
            this.getDisplayMatrix().mapRect(r);
            float h = r.height();
            float w = r.width();
            deltaY = 0.0F;
            deltaX = 0.0F;
            int viewHeight;
            // An image shorter than the view is centered and reports no flag, and a taller one is
            // pulled so no gap shows. Example: view height 1000, image height 1500 and top 100
            // give deltaY -100 and TOP_EDGE_REACHED; image height 600 and top 50 give deltaY (1000
            // - 600) / 2 - 50 = 150.
            if(vertical) {
                viewHeight = this.getHeight();
                if(h < (float)viewHeight) {
                    deltaY = ((float)viewHeight - h) / 2.0F - r.top;
                } else if(r.top > 0.0F) {
                    ret |= TOP_EDGE_REACHED;
                    deltaY = -r.top;
                } else if(r.bottom < (float)viewHeight) {
                    ret |= BOTTOM_EDGE_REACHED;
                    deltaY = (float)this.getHeight() - r.bottom;
                }
            }

            // Horizontal follows the same rules, and flags combine, so hitting left and top
            // returns 1 | 2 = 3.
            if(horizontal) {
                int viewWidth = this.getWidth();
                if(w < (float)viewWidth) {
                    deltaX = ((float)viewWidth - w) / 2.0F - r.left;
                } else if(r.left > 0.0F) {
                    ret |= LEFT_EDGE_REACHED;
                    deltaX = -r.left;
                } else if(r.right < (float)viewWidth) {
                    ret |= RIGHT_EDGE_REACHED;
                    deltaX = (float)viewWidth - r.right;
                }
            }

            // The correction goes into the user matrix, so later scale and constrain calls see it;
            // it is applied even when both deltas are zero.
            this.translateUserMatrix(deltaX, deltaY);
            this.applyDisplayMatrix();
        }

        // Zero when no drawable is set or when no oversized side shows a gap.
        return ret;
    }

    /**
     * Scale of the user matrix alone, so 1 is the base-fitted size however large the base scale
     * is.
     */
    public float getZoomScale() {
        return this.getMatrixScale(this.userMatrix);
    }

    public float getZoomMax() {
        return this.zoomMax;
    }

    public float getZoomMin() {
        return this.zoomMin;
    }

    /**
     * Pans, then reports as bit flags which edges stopped the pan.
     */
    public int translateAndConstrain(float deltaX, float deltaY) {
        this.translateUserMatrix(deltaX, deltaY);
        return this.constrainAndGetEdges(true, true);
    }

    /**
     * Creates the default interpolator only if none was assigned to the public field beforehand.
     */
    protected void ensureInterpolator() {
        if(this.interpolator == null) {
            this.interpolator = new AccelerateDecelerateInterpolator();
        }

    }

    /**
     * Captures the current scale and wall-clock start time now and posts a ZoomAnimationTask to
     * the view's queue with the target, pivot and scaleFloor; this method only schedules it.
     */
    protected void animateZoom(float scale, float cx, float cy, float scaleFloor) {
        long now = System.currentTimeMillis();
        float currentScale = this.getZoomScale();
        this.ensureInterpolator();
        this.post(new ZoomAnimationTask(this, now, scaleFloor, currentScale, scale, cx, cy));
    }

    /**
     * All touch handling, and whether the event is consumed, comes from the position controller.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return this.positionController.onTouchEvent(this, event);
    }

    /**
     * These setters forward to the position controller and keep no state in this view.
     */
    public void setOnGestureListener(MultiTransformImgPositionController.OnGestureListener listener) {
        this.positionController.setOnGestureListener(listener);
    }
    public void setOnDoubleTapListener(MultiTransformImgPositionController.OnDoubleTapListener listener) {
        this.positionController.setOnDoubleTapListener(listener);
    }

    public void setOnImageFlingListener(MultiTransformImgPositionController.OnImageFlingListener listener) {
        this.positionController.setOnImageFlingListener(listener);
    }

    public void setIsLongpressEnabled(boolean isLongpressEnabled) {
        this.positionController.setLongPressEnabled(isLongpressEnabled);
    }

    public void setIsDoubleTapZoomEnabled(boolean isEnabled) {
        this.positionController.setAutoZoomEnabled(isEnabled);
    }
    /**
     * Gets onAnimationOver when a picture transition ends and onAnimationReset when a rect
     * transition ends; null means no notification.
     */
    public void setAnimationOverListener(MultiTransformImageView.AnimationOverListener listnener) {
        this.animationOverListener = listnener;
    }

    /**
     * Starts the transition from the cut region back to the image bounds on the next draw.
     * Clearing drawableBounds forces fresh start bounds, and coords is kept by reference, so
     * changing the array during the animation moves the target.
     */
    public void startRectTransition(int[] coords, int type) {
        this.rectAnimationState = 1;
        this.rectAnimationActive = true;
        this.drawableBounds = null;
        this.cutRegion = coords;
        this.cutValueType = type;
        this.invalidate();
    }

    /**
     * Starts the transition from the image bounds into the crop bounds on the next draw, with the
     * padding widening the target size.
     */
    public void startPictureTransition(PictureCutInfo pictureCutInfo) {
        this.pictureAnimationState = 1;
        this.pictureCutActive = true;
        this.drawableBounds = null;
        this.cutRegion = pictureCutInfo.cropBounds;
        this.cutValueType = pictureCutInfo.cutValue;
        this.cutPaddingX = pictureCutInfo.paddingX;
        this.cutPaddingY = pictureCutInfo.paddingY;
        this.invalidate();
    }

    // Animates the image from its current bounds towards the cut region
    private void drawPictureTransition(Canvas canvas) {
        switch(this.pictureAnimationState) {
        // First frame draws the image normally and starts the clock; with no region or no drawable
        // it ends at once and notifies the listener.
        case 1:
            if(this.cutRegion != null && this.getDrawable() != null) {
                this.animationStartTime = SystemClock.uptimeMillis();
                this.pictureAnimationState = 2;
                super.onDraw(canvas);
                this.invalidate();
            } else {
                this.pictureAnimationState = 3;
                this.pictureCutActive = false;
                super.onDraw(canvas);
                if(this.animationOverListener != null) {
                    this.animationOverListener.onAnimationOver();
                }
            }
            break;
        case 2:
            // Fraction of the duration elapsed; the frame that reaches 1 still draws at the end
            // position before state 3 finishes.
            float time = (float)(SystemClock.uptimeMillis() - this.animationStartTime) / this.pictureAnimationDuration;
            if(time >= 1.0F) {
                this.pictureAnimationState = 3;
            }

            // Clamped so that the interpolator never sees input above 1.
            float input = Math.min(time, 1.0F);
            float interpolated = this.viscousInterpolator.getInterpolation(input);
            // Bounds are taken once on the first animated frame and reused, so later matrix
            // changes do not move the animation's start rectangle; each transition start clears
            // the field, so a second transition takes fresh bounds.
            if(this.drawableBounds == null) {
                this.drawableBounds = this.getDrawableBounds();
            }

            RectF bounds = this.drawableBounds;
            int[] cutRegion = this.cutRegion;
            int[] location = new int[2];
            this.getLocationInWindow(location);
            // Bounds moved into window coordinates so that they can be compared with cutRegion.
            RectF rect = new RectF(bounds.left + (float)location[0], bounds.top + (float)location[1], bounds.right + (float)location[0], bounds.bottom + (float)location[1]);
            int w = (int)(rect.right - rect.left);
            int h = (int)(rect.bottom - rect.top);
            // Target size of the cut region plus padding; its ratio to the image size gives the
            // end scale per axis. Example: a 540 wide region without padding over a 1080 wide
            // image gives toScaleX 0.5.
            float toX = (float)cutRegion[2] - (float)cutRegion[0] + (float)this.cutPaddingX;
            float toY = (float)cutRegion[3] - (float)cutRegion[1] + (float)this.cutPaddingY;
            float toScaleX = toX / (float)w;
            float toScaleY = toY / (float)h;
            // At progress 0 the translation is 0 and the scale 1, so the image sits at its bounds;
            // at 1 a point p maps to translate + scale * p, which puts the left edge at
            // cutRegion[0] minus padding minus window x. Example: bounds left 0, window x 0,
            // region left 100, no padding and scale 0.5 put it at 100.
            canvas.save();
            // Width type scales both axes by the vertical ratio and clips the right side, so the
            // scaled visible width ends at toX.
            if(this.cutValueType == CutValue.WIDTH.value()) {
                canvas.translate((cutRegion[0] - location[0] - this.cutPaddingX - (rect.left - (float)location[0]) * toScaleY) * interpolated, (cutRegion[1] - location[1] - this.cutPaddingY - (rect.top - (float)location[1]) * toScaleY) * interpolated);
                canvas.scale(1.0F - (1.0F - toScaleY) * interpolated, 1.0F - (1.0F - toScaleY) * interpolated);
                canvas.clipRect(rect.left - (float)location[0] + (float)this.cutPaddingX / (1.0F - (1.0F - toScaleY) * interpolated) * interpolated, rect.top - (float)location[1] + (float)this.cutPaddingY / (1.0F - (1.0F - toScaleY) * interpolated) * interpolated, rect.right - (float)location[0] - interpolated * ((float)w - toX / toScaleY), rect.bottom - (float)location[1]);
            } else if(this.cutValueType == CutValue.HEIGHT.value()) {
                // Height type scales both axes by the horizontal ratio and trims the bottom, so
                // the scaled visible height ends at toY.
                canvas.translate((cutRegion[0] - location[0] - this.cutPaddingX - (rect.left - (float)location[0]) * toScaleX) * interpolated, (cutRegion[1] - location[1] - this.cutPaddingY - (rect.top - (float)location[1]) * toScaleX) * interpolated);
                canvas.scale(1.0F - (1.0F - toScaleX) * interpolated, 1.0F - (1.0F - toScaleX) * interpolated);
                canvas.clipRect(rect.left - (float)location[0] + (float)this.cutPaddingX / (1.0F - (1.0F - toScaleX) * interpolated) * interpolated, rect.top - (float)location[1] + (float)this.cutPaddingY / (1.0F - (1.0F - toScaleX) * interpolated) * interpolated, rect.right - (float)location[0], rect.bottom - (float)location[1] - interpolated * ((float)h - toY / toScaleX));
            } else {
                // Any other type scales each axis to its own ratio, which can stretch the image,
                // and clips nothing.
                canvas.translate((cutRegion[0] - location[0] - (rect.left - (float)location[0]) * toScaleX) * interpolated, (cutRegion[1] - location[1] - (rect.top - (float)location[1]) * toScaleY) * interpolated);
                canvas.scale(1.0F - (1.0F - toScaleX) * interpolated, 1.0F - interpolated * (1.0F - toScaleY));
            }

            // Only BitmapDrawable and ImageDrawable are drawn during the animation, so other
            // drawables leave the frame empty; the bitmap is stretched into the cached bounds.
            if(this.getDrawable() != null) {
                if(this.getDrawable() instanceof BitmapDrawable) {
                    canvas.drawBitmap(((BitmapDrawable)this.getDrawable()).getBitmap(), null, this.drawableBounds, null);
                } else if(this.getDrawable() instanceof ImageDrawable) {
                    canvas.drawBitmap(((ImageDrawable)this.getDrawable()).getBitmap(), null, this.drawableBounds, null);
                }
            }

            canvas.restore();
            // Requests the next frame, which keeps the animation going until state 3.
            this.invalidate();
            break;
        case 3:
            // Clearing the flag hands later frames back to the normal ImageView path, so the
            // listener fires once; this frame stays blank, as the image has reached the cut region.
            this.pictureCutActive = false;
            if(this.animationOverListener != null) {
                this.animationOverListener.onAnimationOver();
            }
        }

    }

    // Animates the image from the cut region back to its current bounds
    private void drawRectTransition(Canvas canvas) {
        switch(this.rectAnimationState) {
        // First frame starts the clock and asks for another draw; with no region or no drawable it
        // ends at once, notifies onAnimationReset and draws normally.
        case 1:
            if(this.cutRegion != null && this.getDrawable() != null) {
            	this.animationStartTime = SystemClock.uptimeMillis();
               this.rectAnimationState = 2;
                this.invalidate();
            } else {
                this.rectAnimationState = 3;
                this.rectAnimationActive = false;
                if(this.animationOverListener != null) {
                    this.animationOverListener.onAnimationReset();
                }

                super.onDraw(canvas);
            }
            break;
        case 2:
            float time = (float)(SystemClock.uptimeMillis() - this.animationStartTime) / this.rectAnimationDuration;
            if(time >= 1.0F) {
                this.rectAnimationState = 3;
            }

            float input = Math.min(time, 1.0F);
            // Inverted so progress runs from 1 at the cut region to 0 at the image's own bounds,
            // the reverse of the picture transition.
            float interpolated = 1.0F - this.accelerateInterpolator.getInterpolation(input);
            if(this.drawableBounds == null) {
                this.drawableBounds = this.getDrawableBounds();
            }

            RectF bounds = this.drawableBounds;
            int[] cutRegion = this.cutRegion;
            int[] location = new int[2];
            this.getLocationInWindow(location);
            RectF rect = new RectF(bounds.left + (float)location[0], bounds.top + (float)location[1], bounds.right + (float)location[0], bounds.bottom + (float)location[1]);
            int w = (int)(rect.right - rect.left);
            int h = (int)(rect.bottom - rect.top);
            // No padding is used here, unlike the picture transition; the formulas below are
            // otherwise the same, so at progress 1 the image fills the cut region.
            float toX = (float)cutRegion[2] - (float)cutRegion[0];
            float toY = (float)cutRegion[3] - (float)cutRegion[1];
            float toScaleX = toX / (float)w;
            float toScaleY = toY / (float)h;
            canvas.save();
            if(this.cutValueType == CutValue.WIDTH.value()) {
                canvas.translate((cutRegion[0] - location[0] - (rect.left - (float)location[0]) * toScaleY) * interpolated, (cutRegion[1] - location[1] - (rect.top - (float)location[1]) * toScaleY) * interpolated);
                canvas.scale(1.0F - (1.0F - toScaleY) * interpolated, 1.0F - (1.0F - toScaleY) * interpolated);
                canvas.clipRect(rect.left - (float)location[0], rect.top - (float)location[1], rect.right - (float)location[0] - interpolated * ((float)w - toX / toScaleY), rect.bottom - (float)location[1]);
            } else if(this.cutValueType == CutValue.HEIGHT.value()) {
                canvas.translate((cutRegion[0] - location[0] - (rect.left - (float)location[0]) * toScaleX) * interpolated, (cutRegion[1] - location[1] - (rect.top - (float)location[1]) * toScaleX) * interpolated);
                canvas.scale(1.0F - (1.0F - toScaleX) * interpolated, 1.0F - (1.0F - toScaleX) * interpolated);
                canvas.clipRect(rect.left - (float)location[0], rect.top - (float)location[1], rect.right - (float)location[0], rect.bottom - (float)location[1] - interpolated * ((float)h - toY / toScaleX));
            } else {
                canvas.translate((cutRegion[0] - location[0] - (rect.left - (float)location[0]) * toScaleX) * interpolated, (cutRegion[1] - location[1] - (rect.top - (float)location[1]) * toScaleY) * interpolated);
                canvas.scale(1.0F - (1.0F - toScaleX) * interpolated, 1.0F - interpolated * (1.0F - toScaleY));
            }

            if(this.getDrawable() != null) {
                if(this.getDrawable() instanceof BitmapDrawable) {
                    canvas.drawBitmap(((BitmapDrawable)this.getDrawable()).getBitmap(), null, this.drawableBounds, null);
                } else if(this.getDrawable() instanceof ImageDrawable) {
                    canvas.drawBitmap(((ImageDrawable)this.getDrawable()).getBitmap(), null, this.drawableBounds, null);
                }
            }

            canvas.restore();
            this.invalidate();
            break;
        // Draws normally, then notifies; clearing the flag returns later frames to the plain path,
        // so the listener fires once.
        case 3:
            this.rectAnimationActive = false;
            super.onDraw(canvas);
            if(this.animationOverListener != null) {
                this.animationOverListener.onAnimationReset();
            }
        }

    }

    /**
     * Callbacks for the end of the two transitions, called from onDraw on the drawing path.
     */
    public interface AnimationOverListener {
        void onAnimationOver();

        void onAnimationReset();
    }
}
