/*
 * Displays an image that can be zoomed, panned and rotated through a matrix. It also draws canvas
 * animations between the image's on-screen rectangle and a rectangle given in window coordinates.
 * The drawn matrix is a fit-to-view base matrix followed by a user matrix. Layout, frame and image
 * changes rebuild only the base, while zoom, pan and rotate calls edit only the user matrix.
 * setTransformEnabled must switch the view to MATRIX scale type before either takes effect. Touch
 * events and the gesture listener setters are forwarded to a position controller, and onDraw picks
 * the exit animation, then the enter animation, then normal drawing.
 */
package com.tencent.mobileqq.troop.ablum.preview;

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

import com.tencent.mobileqq.troop.ablum.data.PictureCutInfo;
import com.tencent.mobileqq.troop.ablum.image.ImageDrawable;
import com.tencent.mobileqq.troop.ablum.image.ImageParam;
import com.tencent.mobileqq.troop.ablum.util.ViscousFluidInterpolator;

import unnamed.RedrawDrawableTask;
import unnamed.RedrawImageTask;

public class MultiTransformImageView extends ImageView
{
  /**
   * Animation states used by enterAnimState and exitAnimState: STARTING arms the animation,
   * RUNNING draws interpolated frames, and DONE finishes and draws normally.
   */
  private static final int ANIMATION_STATE_DONE = 3;
  private static final int ANIMATION_STATE_RUNNING = 2;
  private static final int ANIMATION_STATE_STARTING = 1;
  public static final float DEFAULT_ZOOM_MAX = 4.0F;
  public static final float DEFAULT_ZOOM_MIN = 1.0F;
  public static final float DEFAULT_ZOOM_STEP = 0.2F;
  /**
   * Bit flags returned by fixDisplayBounds; they are distinct powers of two so a horizontal and a
   * vertical flag can be ORed together, e.g. LEFT with TOP gives 3.
   */
  public static int LEFT_EDGE_REACHED = 1;
  public static int TOP_EDGE_REACHED = 2;
  public static int RIGHT_EDGE_REACHED = 4;
  public static int BOTTOM_EDGE_REACHED = 8;
  /**
   * Fit-to-view matrix rebuilt by resetBaseMatrix; the displayed matrix is this followed by
   * supportMatrix.
   */
  private Matrix baseMatrix = new Matrix();
  /**
   * User zoom, pan and rotation, applied after baseMatrix in view coordinates; its scale is what
   * getCurrentScale reports, so scale 1 means the fitted size.
   */
  private Matrix supportMatrix = new Matrix();
  /**
   * Scratch result of getDisplayMatrix; it is overwritten on every call, so a caller must use it
   * before calling again.
   */
  private final Matrix tempMatrix = new Matrix();
  /**
   * Buffer reused by getMatrixValue instead of allocating an array per call.
   */
  private final float[] matrixValues = new float[9];
  /**
   * Bounds applied by setZoomAround to the user-matrix scale, not to the on-screen pixel ratio.
   */
  private float maxScale = 4.0F;
  private float minScale = 1.0F;
  private float zoomStep = 0.2F;
  private boolean transformEnabled = false;
  /**
   * Runnable deferred from setImageBitmap or setImageDrawable until the next onLayout when the
   * view had no width yet.
   */
  private Runnable pendingLayoutAction = null;
  private MultiTransformImgPositionController positionController;
  /**
   * Both start at DONE (3), so onDraw only animates after startCutBoundsAnimation or
   * startPictureCut.
   */
  private int exitAnimState = 3;
  private int enterAnimState = 3;
  /**
   * Durations in milliseconds of the exit and enter frame loops.
   */
  private long exitAnimDuration = 350L;
  private long enterAnimDuration = 350L;
  private MultiTransformImageView$AnimationOverListener animationOverListener = null;
  protected Handler handler = new Handler();
  AccelerateDecelerateInterpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
  ViscousFluidInterpolator viscousInterpolator = new ViscousFluidInterpolator();
  /**
   * cutPending routes onDraw to drawEnterAnimation and isCutDrawing to drawExitAnimation; each is
   * cleared when its animation reaches DONE.
   */
  private boolean cutPending;
  private boolean isCutDrawing;
  /**
   * Shared by both animations; in view coordinates, as returned by getDisplayRect.
   */
  RectF displayRect;
  private long animStartTime;
  /**
   * Window-coordinate rectangle as left, top, right, bottom at indices 0 to 3, compared against
   * getLocationInWindow.
   */
  private int[] cutBounds;
  /**
   * Compared with ImageParam.CutValue WIDTH and HEIGHT to choose which axis drives a uniform
   * scale; other values stretch each axis separately.
   */
  private int cutType;
  /**
   * Used only by the enter animation: added to the cut size and subtracted from its position.
   */
  private int cutOffsetX;
  private int cutOffsetY;
  /**
   * Last scale type set through setScaleType, restored when transforms are disabled.
   */
  private ScaleType savedScaleType;
  private ViewPager viewPager;
  public Interpolator zoomInterpolator;
  
  public MultiTransformImageView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public MultiTransformImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public MultiTransformImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    // The controller is created once per view and receives every touch event.
    this.positionController = new MultiTransformImgPositionController(paramContext);
  }
  
  /**
   * Switching on forces MATRIX through applyScaleType, which bypasses the override so
   * savedScaleType still holds the caller's choice; switching off restores that choice, and
   * resetBaseMatrix then returns early.
   */
  public void setTransformEnabled(boolean paramBoolean)
  {
    if (this.transformEnabled != paramBoolean)
    {
      this.transformEnabled = paramBoolean;
      if (paramBoolean)
      {
        applyScaleType(ImageView.ScaleType.MATRIX);
      }
      else if (this.savedScaleType != null)
      {
        applyScaleType(this.savedScaleType);
      }
      resetBaseMatrix();
    }
  }
  
  @Override
  public void setScaleType(ImageView.ScaleType paramScaleType)
  {
    // Any outside call records the type, and a non-MATRIX type stops isMatrixTransformActive even
    // while transforms stay enabled.
    super.setScaleType(paramScaleType);
    this.savedScaleType = paramScaleType;
  }
  
  public boolean isMatrixTransformActive()
  {
    return (this.transformEnabled) && (getScaleType() == ImageView.ScaleType.MATRIX);
  }
  
  public void setViewPager(ViewPager paramViewPager)
  {
    this.viewPager = paramViewPager;
  }
  
  private void applyScaleType(ImageView.ScaleType paramScaleType)
  {
    super.setScaleType(paramScaleType);
  }
  
  public ViewPager getViewPager()
  {
    return this.viewPager;
  }
  
  @Override
  public void setImageBitmap(Bitmap paramBitmap)
  {
    // Before layout the width is zero and resetBaseMatrix would bail out, so the work is stored
    // for onLayout instead.
    super.setImageBitmap(paramBitmap);
    if (getWidth() <= 0) {
      this.pendingLayoutAction = new RedrawImageTask(this);
    } else {
      resetBaseMatrix();
    }
  }
  
  @Override
  public void setImageResource(int paramInt)
  {
    super.setImageResource(paramInt);
    // resetBaseMatrix returns early if the view has no size yet; onLayout resets again once a
    // drawable is present.
    resetBaseMatrix();
  }
  
  @Override
  public void setImageDrawable(Drawable paramDrawable)
  {
    super.setImageDrawable(paramDrawable);
    // A null drawable clears both matrices, discarding any user zoom as well as the fit.
    if (paramDrawable == null)
    {
      this.supportMatrix.reset();
      this.baseMatrix.reset();
    }
    else if (getWidth() <= 0)
    {
      this.pendingLayoutAction = new RedrawDrawableTask(this);
    }
    else
    {
      resetBaseMatrix();
    }
  }
  
  /**
   * Copies the values into supportMatrix without calling updateImageMatrix, so the new transform
   * is drawn only after a later call reapplies the matrix, such as a zoom or bounds fix.
   */
  public void setTransformMatrix(Matrix paramMatrix)
  {
    this.supportMatrix.set(paramMatrix);
  }
  
  public Matrix getTransformMatrix()
  {
    // Returns a copy so callers cannot change the live user matrix.
    return new Matrix(this.supportMatrix);
  }
  
  public void resetTransformMatrix()
  {
    // The identity case is skipped to avoid a redundant setImageMatrix call.
    if (!this.supportMatrix.isIdentity())
    {
      this.supportMatrix.reset();
      updateImageMatrix();
    }
  }
  
  @Override
  protected boolean setFrame(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // Every frame change rebuilds the fit matrix for the new size while keeping the user matrix.
    boolean bool = super.setFrame(paramInt1, paramInt2, paramInt3, paramInt4);
    resetBaseMatrix();
    return bool;
  }
  
  @Override
  public void setImageURI(Uri paramUri)
  {
    super.setImageURI(paramUri);
    resetBaseMatrix();
  }
  
  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.pendingLayoutAction != null)
    {
      // The field is cleared before running, so any pending action stored while the runnable runs
      // is kept for the next layout.
      Runnable localRunnable = this.pendingLayoutAction;
      this.pendingLayoutAction = null;
      localRunnable.run();
    }
    else if (getDrawable() != null)
    {
      resetBaseMatrix();
    }
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    // The exit animation wins if both flags are set.
    if (this.isCutDrawing) {
      drawExitAnimation(paramCanvas);
    } else if (this.cutPending) {
      drawEnterAnimation(paramCanvas);
    } else {
      super.onDraw(paramCanvas);
    }
  }
  
  @Override
  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Key code 4 is KEYCODE_BACK: when zoomed past the fitted size, releasing back returns to
    // scale 1 around the content centre and consumes the key.
    if ((paramInt == 4) && (getCurrentScale() > 1.0F))
    {
      setZoomCentered(1.0F);
      bool = true;
    }
    else
    {
      bool = super.onKeyUp(paramInt, paramKeyEvent);
    }
    return bool;
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Back presses are swallowed on key down only while zoomed in, so the release can unzoom.
    if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0) && (getCurrentScale() > 1.0F)) {
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  private int getContentHeight()
  {
    return getHeight() - getPaddingTop() - getPaddingBottom();
  }
  
  private int getContentWidth()
  {
    return getWidth() - getPaddingLeft() - getPaddingRight();
  }
  
  protected Matrix getDisplayMatrix()
  {
    // Base first, then support: post-concatenation makes the user transform act on already fitted
    // view coordinates.
    this.tempMatrix.set(this.baseMatrix);
    this.tempMatrix.postConcat(this.supportMatrix);
    return this.tempMatrix;
  }
  
  public RectF getDisplayRect()
  {
    Drawable localDrawable = getDrawable();
    if (localDrawable == null) {
      return null;
    }
    // Intrinsic size mapped through the display matrix gives the image's rectangle in view
    // coordinates, e.g. a 1000x500 image fitted at scale 1.08 maps to 1080x540.
    RectF localRectF = new RectF(0.0F, 0.0F, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
    getDisplayMatrix().mapRect(localRectF);
    return localRectF;
  }
  
  protected void updateImageMatrix()
  {
    // Matrix changes are kept in both matrices even when inactive, but are pushed to the ImageView
    // only in MATRIX mode.
    if (isMatrixTransformActive()) {
      setImageMatrix(getDisplayMatrix());
    }
  }
  
  private boolean resetBaseMatrix()
  {
    // Returns false without touching baseMatrix when transforms are off or the content area is
    // empty.
    if (!isMatrixTransformActive()) {
      return false;
    }
    float f1 = getContentWidth();
    float f2 = getContentHeight();
    if ((f1 <= 0.0F) || (f2 <= 0.0F)) {
      return false;
    }
    Drawable localDrawable = getDrawable();
    Matrix localMatrix = this.baseMatrix;
    if (localDrawable == null) {
      localMatrix.reset();
    } else {
      float f3 = localDrawable.getIntrinsicHeight();
      float f4 = localDrawable.getIntrinsicWidth();
      // The fit scale is width-based; only a content area wider than tall also limits by height.
      // E.g. content 1080x1920 with a 1000x4000 image gives scale 1.08, and content 1920x1080 with
      // 1000x1000 gives min(1.92, 1.08) = 1.08, centred at x 420, y 0.
      float f5 = f1 / f4;
      if (f1 > f2) {
        f5 = Math.min(f5, f2 / f3);
      }
      localMatrix.reset();
      localMatrix.postScale(f5, f5);
      // Results taller than the content area start at the top edge and are centred only
      // horizontally; e.g. 4000 high at 1.08 is 4320, above 1920, so y stays 0.
      if (f3 * f5 > f2) {
        localMatrix.postTranslate((f1 - f5 * f4) / 2.0F, 0.0F);
      } else {
        localMatrix.postTranslate((f1 - f4 * f5) / 2.0F, (f2 - f5 * f3) / 2.0F);
      }
    }
    updateImageMatrix();
    return true;
  }
  
  private void scaleSupportMatrix(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    this.supportMatrix.postScale(paramFloat1, paramFloat2, paramFloat3, paramFloat4);
  }
  
  private void translateSupportMatrix(float paramFloat1, float paramFloat2)
  {
    this.supportMatrix.postTranslate(paramFloat1, paramFloat2);
  }
  
  private float getMatrixScale(Matrix paramMatrix)
  {
    // Uses the X scale entry; when it is near zero, as after a 90 degree rotation where the scale
    // moves to the skew entry at index 1, that entry is used. E.g. scale 2 rotated 90 degrees
    // gives index 0 = 0 and index 1 = -2, so 2 is returned.
    float f1 = Math.abs(getMatrixValue(paramMatrix, 0));
    float f2 = f1;
    if (f1 - 0.0F < 1.0E-006D) {
      f2 = Math.abs(getMatrixValue(paramMatrix, 1));
    }
    return f2;
  }
  
  private void rotateSupportMatrix(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    this.supportMatrix.postRotate(paramFloat1, paramFloat2, paramFloat3);
  }
  
  private float getMatrixValue(Matrix paramMatrix, int paramInt)
  {
    paramMatrix.getValues(this.matrixValues);
    return this.matrixValues[paramInt];
  }
  
  public void zoomIn()
  {
    // Relative step: with zoomStep 0.2 and current scale 1.5, zoomIn asks for 1.8 and zoomOut for
    // 1.2, both then clamped by setZoomAround.
    scaleAroundCenter(1.0F + this.zoomStep);
  }
  
  public void zoomOut()
  {
    scaleAroundCenter(1.0F - this.zoomStep);
  }
  
  public void setZoomStep(float paramFloat)
  {
    // Only values strictly between 0 and 1 are kept, which keeps zoomOut's factor positive; other
    // values are ignored.
    if ((paramFloat > 0.0F) && (paramFloat < 1.0F)) {
      this.zoomStep = paramFloat;
    }
  }
  
  public void zoomBy(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    // The factor is relative to the current user scale and becomes an absolute target for
    // setZoomAround.
    setZoomAround(getCurrentScale() * paramFloat1, paramFloat2, paramFloat3);
  }
  
  public void scaleAroundCenter(float paramFloat)
  {
    float f1 = getContentWidth() / 2.0F;
    float f2 = getContentHeight() / 2.0F;
    // Does nothing before layout, when the content half-size is zero.
    if ((f1 > 0.0F) && (f2 > 0.0F)) {
      zoomBy(paramFloat, f1, f2);
    }
  }
  
  public void setZoomCentered(float paramFloat)
  {
    float f1 = getContentWidth() / 2.0F;
    float f2 = getContentHeight() / 2.0F;
    if ((f1 > 0.0F) && (f2 > 0.0F)) {
      setZoomAround(paramFloat, f1, f2);
    }
  }
  
  public void setZoomAround(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    // The absolute target is clamped to the min and max zoom, then divided by the current scale to
    // get the factor for postScale. E.g. current 2 and target 5 clamps to 4, giving factor 2
    // around the pivot.
    float f1 = getMinZoom();
    float f2 = getMaxZoom();
    if (paramFloat1 < f1) {
      paramFloat1 = f1;
    } else if (paramFloat1 > f2) {
      paramFloat1 = f2;
    }
    paramFloat1 /= getCurrentScale();
    scaleSupportMatrix(paramFloat1, paramFloat1, paramFloat2, paramFloat3);
    // Zooming can leave gaps at the edges, so bounds are fixed on both axes after every zoom.
    fixDisplayBounds(true, true);
  }
  
  // Scales around the given point without an upper limit, never below 0.8
  public void clampedScaleAround(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    if (paramFloat1 < 0.8F) {
      paramFloat1 = 0.8F;
    }
    paramFloat1 /= getCurrentScale();
    scaleSupportMatrix(paramFloat1, paramFloat1, paramFloat2, paramFloat3);
    fixDisplayBounds(true, true);
  }
  
  public void rotateAround(float paramFloat1, float paramFloat2, float paramFloat3)
  {
    // Rotation is applied without fixDisplayBounds, so the rotated image is not recentred or
    // pinned.
    rotateSupportMatrix(paramFloat1, paramFloat2, paramFloat3);
    updateImageMatrix();
  }
  
  public void rotateAroundCenter(float paramFloat)
  {
    float f1 = getContentWidth() / 2.0F;
    float f2 = getContentHeight() / 2.0F;
    if ((f1 > 0.0F) && (f2 > 0.0F)) {
      rotateAround(paramFloat, f1, f2);
    }
  }
  
  // Centers or pins the image to the view edges; returns the *_EDGE_REACHED flags that applied
  protected int fixDisplayBounds(boolean paramBoolean1, boolean paramBoolean2)
  {
    int i = 0;
    Drawable localDrawable = getDrawable();
    if (localDrawable == null) {
      return 0;
    }
    RectF localRectF = new RectF(0.0F, 0.0F, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
    getDisplayMatrix().mapRect(localRectF);
    float f1 = localRectF.height();
    float f2 = localRectF.width();
    float f3 = 0.0F;
    float f4 = 0.0F;
    // paramBoolean2 controls the vertical axis and paramBoolean1 the horizontal; both compare
    // against the full view size from getHeight and getWidth.
    if (paramBoolean2)
    {
      int j = getHeight();
      // Content shorter than the view is centred; otherwise a gap at the top or bottom is closed
      // by shifting to that edge, and the matching flag is set. E.g. view height 1920, top at 100,
      // height 3000: shift -100 and TOP_EDGE_REACHED.
      if (f1 < j)
      {
        f4 = (j - f1) / 2.0F - localRectF.top;
      }
      else if (localRectF.top > 0.0F)
      {
        i = 0 | TOP_EDGE_REACHED;
        f4 = -localRectF.top;
      }
      else if (localRectF.bottom < j)
      {
        i = 0 | BOTTOM_EDGE_REACHED;
        f4 = getHeight() - localRectF.bottom;
      }
    }
    if (paramBoolean1)
    {
      int k = getWidth();
      // Same rule horizontally, ORed into the vertical result. E.g. view width 1080, image 2160
      // wide with right edge at 1000: shift 80 right and RIGHT_EDGE_REACHED.
      if (f2 < k)
      {
        f3 = (k - f2) / 2.0F - localRectF.left;
      }
      else if (localRectF.left > 0.0F)
      {
        i |= LEFT_EDGE_REACHED;
        f3 = -localRectF.left;
      }
      else if (localRectF.right < k)
      {
        i |= RIGHT_EDGE_REACHED;
        f3 = k - localRectF.right;
      }
    }
    // The translation is applied even when both offsets are zero, and then the image matrix is
    // refreshed.
    translateSupportMatrix(f3, f4);
    updateImageMatrix();
    return i;
  }
  
  public float getMaxZoom()
  {
    return this.maxScale;
  }
  
  public float getMinZoom()
  {
    return this.minScale;
  }
  
  public float getCurrentScale()
  {
    // Reads only supportMatrix, so 1 means the fitted size regardless of the base scale.
    return getMatrixScale(this.supportMatrix);
  }
  
  /**
   * Pans by the given deltas, then clamps; the returned flags tell the caller which edges stopped
   * the pan.
   */
  public int translateAndFixBounds(float paramFloat1, float paramFloat2)
  {
    translateSupportMatrix(paramFloat1, paramFloat2);
    return fixDisplayBounds(true, true);
  }
  
  protected void ensureZoomInterpolator()
  {
    if (this.zoomInterpolator == null) {
      this.zoomInterpolator = new AccelerateDecelerateInterpolator();
    }
  }
  
  protected void animateZoom(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    // Captures the current user scale and wall-clock start time and posts them, with the four
    // arguments, to a ScaleAnimationRunnable on the view's message queue; zoomInterpolator is made
    // non-null first.
    float f = getCurrentScale();
    long l = System.currentTimeMillis();
    ensureZoomInterpolator();
    post(new ScaleAnimationRunnable(this, l, paramFloat4, f, paramFloat1, paramFloat2, paramFloat3));
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // All touch handling is delegated; ImageView's own onTouchEvent is never called.
    return this.positionController.onTouchEvent(this, paramMotionEvent);
  }
  
  public void setOnDoubleTapListener(MultiTransformImgPositionController.OnDoubleTapListener paramOnDoubleTapListener)
  {
    this.positionController.setOnDoubleTapListener(paramOnDoubleTapListener);
  }
  
  public void setOnGestureListener(MultiTransformImgPositionController.OnGestureListener paramOnGestureListener)
  {
    this.positionController.setOnGestureListener(paramOnGestureListener);
  }
  
  public void setIsLongpressEnabled(boolean paramBoolean)
  {
    this.positionController.setLongPressEnabled(paramBoolean);
  }
  
  public void setOnImageFlingListener(MultiTransformImgPositionController.OnImageFlingListener paramOnImageFlingListener)
  {
    this.positionController.setOnImageFlingListener(paramOnImageFlingListener);
  }
  
  public void setIsDoubleTapZoomEnabled(boolean paramBoolean)
  {
    // Forwards to the controller's setAutoRestoreScale.
    this.positionController.setAutoRestoreScale(paramBoolean);
  }
  
  public void setAnimationOverListener(MultiTransformImageView$AnimationOverListener paramAnimationOverListener)
  {
    this.animationOverListener = paramAnimationOverListener;
  }
  
  public void startPictureCut(PictureCutInfo paramPictureCutInfo)
  {
    // Arms the enter animation: the next onDraw goes to drawEnterAnimation in the STARTING state,
    // and displayRect is cleared so the target is captured again.
    this.enterAnimState = 1;
    this.cutPending = true;
    this.displayRect = null;
    this.cutBounds = paramPictureCutInfo.bounds;
    this.cutType = paramPictureCutInfo.type;
    this.cutOffsetX = paramPictureCutInfo.offsetX;
    this.cutOffsetY = paramPictureCutInfo.offsetY;
    invalidate();
  }
  
  public void startCutBoundsAnimation(int[] paramArrayOfInt, int paramInt)
  {
    // Arms the exit animation; the cut offsets keep their old values, and the exit drawing does
    // not read them.
    this.exitAnimState = 1;
    this.isCutDrawing = true;
    this.displayRect = null;
    this.cutBounds = paramArrayOfInt;
    this.cutType = paramInt;
    invalidate();
  }
  
  // Animates the image from the cut bounds on screen into its display rect
  private void drawEnterAnimation(Canvas paramCanvas)
  {
    switch (this.enterAnimState)
    {
    case 1: 
      // Without bounds or a drawable there is nothing to animate, so the state jumps to DONE and
      // the listener fires at once; otherwise the start time is taken, a normal frame is drawn and
      // the next frame starts running.
      if ((this.cutBounds != null) && (getDrawable() != null))
      {
        this.animStartTime = SystemClock.uptimeMillis();
        this.enterAnimState = 2;
        super.onDraw(paramCanvas);
        invalidate();
        break;
      }
      this.enterAnimState = 3;
      this.cutPending = false;
      super.onDraw(paramCanvas);
      if (this.animationOverListener != null) {
        this.animationOverListener.onEnterAnimationOver();
      }
      break;
    case 2: 
    {
      // Progress is elapsed uptime over the duration. Reaching 1 sets DONE, but this frame still
      // draws at progress 1, and the invalidate at the end lets case 3 finish on the next frame.
      float f1 = (float)(SystemClock.uptimeMillis() - this.animStartTime) / (float)this.enterAnimDuration;
      if (f1 >= 1.0F) {
        this.enterAnimState = 3;
      }
      float f2 = Math.min(f1, 1.0F);
      // f3 weights the transform: at 0 the canvas is untouched and the bitmap fills displayRect;
      // at 1 it is scaled and moved onto the cut rectangle as each branch below works out.
      float f3 = this.viscousInterpolator.getInterpolation(f2);
      // The display rect is captured once on the first animating frame and reused, so changes to
      // the matrix during the animation do not move the target; each start clears it.
      if (this.displayRect == null) {
        this.displayRect = getDisplayRect();
      }
      RectF localRectF1 = this.displayRect;
      int[] arrayOfInt = this.cutBounds;
      int[] arrayOfInt2 = new int[2];
      getLocationInWindow(arrayOfInt2);
      // The display rect is moved into window coordinates by adding the view's window position, so
      // it can be compared with cutBounds.
      RectF localRectF2 = new RectF(localRectF1.left + arrayOfInt2[0], localRectF1.top + arrayOfInt2[1], localRectF1.right + arrayOfInt2[0], localRectF1.bottom + arrayOfInt2[1]);
      int i = (int)(localRectF2.right - localRectF2.left);
      int j = (int)(localRectF2.bottom - localRectF2.top);
      // f4 and f5 are the cut size plus the offsets; f6 and f7 are that size over the display
      // size, per axis.
      float f4 = (float)arrayOfInt[2] - arrayOfInt[0] + this.cutOffsetX;
      float f5 = (float)arrayOfInt[3] - arrayOfInt[1] + this.cutOffsetY;
      float f6 = f4 / i;
      float f7 = f5 / j;
      paramCanvas.save();
      // WIDTH scales both axes by the height ratio f7 and clips the right side to the cut width.
      // E.g. display 1080x540 at 0,0 and a 300x300 cut: f7 = 300/540, scaled width 600, and at f3
      // = 1 the clip ends at 1080 - (1080 - 540) = 540 before scaling, which is 300 on screen.
      if (this.cutType == ImageParam.CutValue.WIDTH.value())
      {
        // At f3 = 1 the display's left edge lands at the cut left minus cutOffsetX in window
        // coordinates, because the translation cancels the scaled display offset.
        paramCanvas.translate((arrayOfInt[0] - arrayOfInt2[0] - this.cutOffsetX - (localRectF2.left - arrayOfInt2[0]) * f7) * f3,
            (arrayOfInt[1] - arrayOfInt2[1] - this.cutOffsetY - (localRectF2.top - arrayOfInt2[1]) * f7) * f3);
        paramCanvas.scale(1.0F - (1.0F - f7) * f3, 1.0F - (1.0F - f7) * f3);
        // The left and top clip edges move in by the offset over the current scale, times f3,
        // which is offset times f3 on screen; at f3 = 1 the clip starts on the cut rectangle's
        // left and top edges.
        paramCanvas.clipRect(localRectF2.left - arrayOfInt2[0] + this.cutOffsetX / (1.0F - (1.0F - f7) * f3) * f3,
            localRectF2.top - arrayOfInt2[1] + this.cutOffsetY / (1.0F - (1.0F - f7) * f3) * f3,
            localRectF2.right - arrayOfInt2[0] - f3 * (i - f4 / f7), localRectF2.bottom - arrayOfInt2[1]);
      }
      else if (this.cutType == ImageParam.CutValue.HEIGHT.value())
      {
        // HEIGHT mirrors WIDTH: a uniform scale by the width ratio f6, with the bottom clipped to
        // the cut height.
        paramCanvas.translate((arrayOfInt[0] - arrayOfInt2[0] - this.cutOffsetX - (localRectF2.left - arrayOfInt2[0]) * f6) * f3,
            (arrayOfInt[1] - arrayOfInt2[1] - this.cutOffsetY - (localRectF2.top - arrayOfInt2[1]) * f6) * f3);
        paramCanvas.scale(1.0F - (1.0F - f6) * f3, 1.0F - (1.0F - f6) * f3);
        paramCanvas.clipRect(localRectF2.left - arrayOfInt2[0] + this.cutOffsetX / (1.0F - (1.0F - f6) * f3) * f3,
            localRectF2.top - arrayOfInt2[1] + this.cutOffsetY / (1.0F - (1.0F - f6) * f3) * f3,
            localRectF2.right - arrayOfInt2[0], localRectF2.bottom - arrayOfInt2[1] - f3 * (j - f5 / f6));
      }
      else
      {
        // Other types stretch each axis by its own ratio without clipping; with zero offsets, at
        // f3 = 1 the display rect fills the cut rectangle exactly, and this translation does not
        // subtract the offsets.
        paramCanvas.translate((arrayOfInt[0] - arrayOfInt2[0] - (localRectF2.left - arrayOfInt2[0]) * f6) * f3,
            (arrayOfInt[1] - arrayOfInt2[1] - (localRectF2.top - arrayOfInt2[1]) * f7) * f3);
        paramCanvas.scale(1.0F - (1.0F - f6) * f3, 1.0F - f3 * (1.0F - f7));
      }
      // Only BitmapDrawable and ImageDrawable bitmaps are drawn in running frames, and any other
      // drawable leaves the frame blank. The bitmap is stretched into displayRect, so the canvas
      // transform alone moves it.
      if (getDrawable() != null) {
        if ((getDrawable() instanceof BitmapDrawable)) {
          paramCanvas.drawBitmap(((BitmapDrawable)getDrawable()).getBitmap(), null, this.displayRect, null);
        } else if ((getDrawable() instanceof ImageDrawable)) {
          paramCanvas.drawBitmap(((ImageDrawable)getDrawable()).getBitmap(), null, this.displayRect, null);
        }
      }
      paramCanvas.restore();
      // Each running frame schedules the next one through invalidate.
      invalidate();
      break;
    }
    // Clearing cutPending hands onDraw back to the normal path, so the enter listener fires once
    // here.
    case 3: 
      this.cutPending = false;
      super.onDraw(paramCanvas);
      if (this.animationOverListener != null) {
        this.animationOverListener.onEnterAnimationOver();
      }
      break;
    default: 
      break;
    }
  }
  
  // Animates the image from its display rect back to the cut bounds on screen
  private void drawExitAnimation(Canvas paramCanvas)
  {
    switch (this.exitAnimState)
    {
    case 1: 
      // Unlike the enter path, the starting frame draws nothing and only schedules the first
      // running frame; missing bounds or drawable finish at once, notifying before the normal
      // draw.
      if ((this.cutBounds != null) && (getDrawable() != null))
      {
        this.animStartTime = SystemClock.uptimeMillis();
        this.exitAnimState = 2;
        invalidate();
        break;
      }
      this.exitAnimState = 3;
      this.isCutDrawing = false;
      if (this.animationOverListener != null) {
        this.animationOverListener.onExitAnimationOver();
      }
      super.onDraw(paramCanvas);
      break;
    case 2: 
    {
      // Timing matches the enter path, but f3 is 1 minus the accelerate-decelerate value. It
      // therefore runs from 1 down to 0: the first frames show the image on the cut rectangle and
      // the last ones at displayRect.
      float f1 = (float)(SystemClock.uptimeMillis() - this.animStartTime) / (float)this.exitAnimDuration;
      if (f1 >= 1.0F) {
        this.exitAnimState = 3;
      }
      float f2 = Math.min(f1, 1.0F);
      float f3 = 1.0F - this.accelerateInterpolator.getInterpolation(f2);
      if (this.displayRect == null) {
        this.displayRect = getDisplayRect();
      }
      RectF localRectF1 = this.displayRect;
      int[] arrayOfInt = this.cutBounds;
      int[] arrayOfInt2 = new int[2];
      getLocationInWindow(arrayOfInt2);
      RectF localRectF2 = new RectF(localRectF1.left + arrayOfInt2[0], localRectF1.top + arrayOfInt2[1], localRectF1.right + arrayOfInt2[0], localRectF1.bottom + arrayOfInt2[1]);
      int i = (int)(localRectF2.right - localRectF2.left);
      int j = (int)(localRectF2.bottom - localRectF2.top);
      // Exit sizes omit the cut offsets, and the clip edges are not moved in by them.
      float f4 = (float)arrayOfInt[2] - arrayOfInt[0];
      float f5 = (float)arrayOfInt[3] - arrayOfInt[1];
      float f6 = f4 / i;
      float f7 = f5 / j;
      paramCanvas.save();
      if (this.cutType == ImageParam.CutValue.WIDTH.value())
      {
        paramCanvas.translate((arrayOfInt[0] - arrayOfInt2[0] - (localRectF2.left - arrayOfInt2[0]) * f7) * f3,
            (arrayOfInt[1] - arrayOfInt2[1] - (localRectF2.top - arrayOfInt2[1]) * f7) * f3);
        paramCanvas.scale(1.0F - (1.0F - f7) * f3, 1.0F - (1.0F - f7) * f3);
        paramCanvas.clipRect(localRectF2.left - arrayOfInt2[0], localRectF2.top - arrayOfInt2[1],
            localRectF2.right - arrayOfInt2[0] - f3 * (i - f4 / f7), localRectF2.bottom - arrayOfInt2[1]);
      }
      else if (this.cutType == ImageParam.CutValue.HEIGHT.value())
      {
        paramCanvas.translate((arrayOfInt[0] - arrayOfInt2[0] - (localRectF2.left - arrayOfInt2[0]) * f6) * f3,
            (arrayOfInt[1] - arrayOfInt2[1] - (localRectF2.top - arrayOfInt2[1]) * f6) * f3);
        paramCanvas.scale(1.0F - (1.0F - f6) * f3, 1.0F - (1.0F - f6) * f3);
        paramCanvas.clipRect(localRectF2.left - arrayOfInt2[0], localRectF2.top - arrayOfInt2[1],
            localRectF2.right - arrayOfInt2[0], localRectF2.bottom - arrayOfInt2[1] - f3 * (j - f5 / f6));
      }
      else
      {
        paramCanvas.translate((arrayOfInt[0] - arrayOfInt2[0] - (localRectF2.left - arrayOfInt2[0]) * f6) * f3,
            (arrayOfInt[1] - arrayOfInt2[1] - (localRectF2.top - arrayOfInt2[1]) * f7) * f3);
        paramCanvas.scale(1.0F - (1.0F - f6) * f3, 1.0F - f3 * (1.0F - f7));
      }
      if (getDrawable() != null) {
        if ((getDrawable() instanceof BitmapDrawable)) {
          paramCanvas.drawBitmap(((BitmapDrawable)getDrawable()).getBitmap(), null, this.displayRect, null);
        } else if ((getDrawable() instanceof ImageDrawable)) {
          paramCanvas.drawBitmap(((ImageDrawable)getDrawable()).getBitmap(), null, this.displayRect, null);
        }
      }
      paramCanvas.restore();
      invalidate();
      break;
    }
    case 3: 
      // Clearing isCutDrawing hands onDraw back to enter or normal drawing, so the exit listener
      // fires once here.
      this.isCutDrawing = false;
      super.onDraw(paramCanvas);
      if (this.animationOverListener != null) {
        this.animationOverListener.onExitAnimationOver();
      }
      break;
    default: 
      break;
    }
  }
}
