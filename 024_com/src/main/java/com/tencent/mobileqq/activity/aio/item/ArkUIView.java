/*
 * Displays content rendered by an ArkContainerWrapper through two bitmaps, and switches a chat
 * item between this view and an ArkAppLoadLayout showing progress or an error. initArkView binds
 * the wrapper, and most methods do nothing until it is set. recreateBitmapBuffer hands out the
 * front bitmap. onInvalidate masks the rounded or bubble outline in a changed area, records that
 * area in dirtyRect, copies it to the back bitmap and posts a redraw. draw then paints the back
 * bitmap from srcRect into viewRect. bitmapLock guards the bitmaps, canvases and srcRect, and
 * dirtyLock guards dirtyRect.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.ark.DispatchTask;
import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.InvalidateRunnable;
import unnamed.RetryClickListener;

public class ArkUIView extends View
{
  /**
   * Shared by every instance and set up once in the static block; clipPaint only erases, so its
   * colour and transfer mode must stay as set there.
   */
  private static Paint clipPaint;
  private static Paint copyPaint = new Paint();
  private static Paint paint;
  /**
   * Flags 3 combine anti-aliasing (1) and bitmap filtering (2); SRC mode makes the drawn pixels
   * replace the destination, alpha included, instead of blending over it.
   */
  private static Paint srcPaint = new Paint(3);
  private boolean alignLeft;
  private Bitmap backBitmap;
  private Canvas backCanvas;
  private boolean clipEnabled;
  /**
   * Rebuilt by updateClipPath whenever the buffers are sized; it stays empty for borderType 0, so
   * nothing is masked then.
   */
  private Path clipPath = new Path();
  private float clipRadius = 6.0F;
  private float clipRadiusTop = 6.0F;
  private ArkUIView$Callback callback;
  /**
   * Held by every method that reads or replaces the bitmaps, canvases or srcRect, because
   * onInvalidate copies between the buffers while draw reads the back one.
   */
  protected Lock bitmapLock = new ReentrantLock();
  private int borderType = 1;
  private Rect dirtyRect = new Rect();
  /**
   * Guards only dirtyRect; onInvalidate takes it separately from bitmapLock, so the two locks are
   * never held together there.
   */
  public Lock dirtyLock = new ReentrantLock();
  private Bitmap frontBitmap;
  private Canvas frontCanvas;
  public ArkAppLoadLayout loadLayout;
  private ArkUIView$ILoadCallback loadCallback;
  /**
   * Set to -1 by showError, 0 by showLoaded and 1 by showArkView, and passed to loadCallback on
   * each change.
   */
  private int loadState = 0;
  /**
   * Multiplies the wrapper's view size in updateLayoutParams and the clip radii in buildClipPath;
   * wrapperScale instead scales the rectangles passed to recreateBitmapBuffer and onInvalidate.
   */
  private float scale = 1.0F;
  private Rect srcRect = new Rect();
  private boolean touchStarted;
  public boolean useSrcPaint;
  private Rect viewRect = new Rect();
  public ArkContainerWrapper wrapper;
  private float wrapperScale = 1.0F;
  
  static
  {
    clipPaint = new Paint(1);
    paint = new Paint(3);
    srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    // transparent DST_IN paint used to cut the clip outline out of the front buffer
    clipPaint.setColor(0);
    clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
  }
  
  /**
   * Static accessors that give outside code read access to the private scale and dirtyRect;
   * callers should hold dirtyLock while using the returned Rect, since it is the live field.
   */
  public static float getScale(ArkUIView paramArkUIView)
  {
    return paramArkUIView.scale;
  }
  
  public static Rect getDirtyRect(ArkUIView paramArkUIView)
  {
    return paramArkUIView.dirtyRect;
  }
  
  public ArkUIView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  /**
   * Changes the visibility of a sibling found by id in the given view's RelativeLayout parent;
   * nothing happens if there is no parent or no such sibling.
   */
  private void setViewVisibility(View paramView, int paramInt)
  {
    Object localObject = (RelativeLayout)paramView.getParent();
    if (localObject != null)
    {
      localObject = ((RelativeLayout)localObject).findViewById(2131363159);
      if (localObject != null) {
        ((View)localObject).setVisibility(paramInt);
      }
    }
  }
  
  /**
   * Sizes loadLayout to match the wrapper's content at this view's scale. A missing wrapper or
   * zero height gives 352dp, and a zero width gives -1, the MATCH_PARENT value. For the bubble
   * border, half of the horizontal padding is taken from the width and put on the bubble side. For
   * example, with horizontalPadding 40 and width 500, the width becomes 480 and 20 pixels go on
   * the left when alignLeft is set.
   */
  private void updateLayoutParams()
  {
    int i;
    int j;
    if (this.wrapper != null)
    {
      i = (int)(this.wrapper.getViewHeight() * this.scale);
      j = (int)(this.wrapper.getViewWidth() * this.scale);
    }
    else
    {
      j = 0;
      i = 0;
    }
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.loadLayout.getLayoutParams();
    if (i == 0) {
      i = AIOUtils.dp2px(352.0F, this.loadLayout.getResources());
    }
    if (j == 0) {
      j = -1;
    }
    if ((this.borderType == 2) && (j > BaseChatItemLayout.horizontalPadding))
    {
      int i1 = BaseChatItemLayout.horizontalPadding / 2;
      j -= i1;
      if (this.alignLeft)
      {
        this.loadLayout.setPadding(i1, this.loadLayout.getPaddingTop(), this.loadLayout.getPaddingRight(), this.loadLayout.getPaddingBottom());
      }
      else
      {
        ArkAppLoadLayout localArkAppLoadLayout = this.loadLayout;
        int i2 = this.loadLayout.getPaddingLeft();
        int i3 = this.loadLayout.getPaddingTop();
        int i5 = this.loadLayout.getPaddingBottom();
        localArkAppLoadLayout.setPadding(i2, i3, i1, i5);
      }
    }
    localLayoutParams.height = i;
    localLayoutParams.width = j;
  }
  
  // borderType: 0 plain rect, 1 rounded rect, 2 speech-bubble outline, 3 rounded rect with a separate top-left/top-right radius
  public void buildClipPath(RectF paramRectF, Path paramPath)
  {
    // Any other borderType adds nothing to the path.
    switch (this.borderType)
    {
    default: 
      return;
    case 0: 
      paramPath.addRect(paramRectF, Path.Direction.CCW);
      return;
    case 1: 
      paramPath.addRoundRect(paramRectF, this.clipRadius * this.scale, this.clipRadius * this.scale, Path.Direction.CCW);
      return;
    case 2: 
    {
      // Radius 6 at scale 1.5 gives f4 = 18, the width and height of the oval each corner arc is
      // cut from.
      Resources localResources = getResources();
      float f5 = AIOUtils.dp2px(10.0F, localResources);
      float f4 = this.clipRadius * this.scale * 2.0F;
      float f3 = AIOUtils.dp2px(5.0F, localResources);
      RectF localRectF;
      if (this.alignLeft)
      {
        // The rectangle is inset 10dp on both sides, and the tail is drawn with two quadratic
        // curves into that margin near the top, reaching x = 0. The corner arcs then run
        // counter-clockwise from the bottom-left. Note that this changes the caller's RectF.
        paramRectF.left += f5;
        paramRectF.right -= f5;
        float f1 = AIOUtils.dp2px(12.0F, localResources);
        float f2 = AIOUtils.dp2px(8.0F, localResources);
        float f6 = AIOUtils.dp2px(4.0F, localResources);
        float f7 = AIOUtils.dp2px(10.0F, localResources);
        f5 = AIOUtils.dp2px(10.0F, localResources);
        float f8 = AIOUtils.dp2px(16.0F, localResources);
        float f9 = AIOUtils.dp2px(1.0F, localResources);
        float f10 = AIOUtils.dp2px(14.0F, localResources);
        localRectF = new RectF();
        paramPath.moveTo(f1, f2);
        paramPath.quadTo(f6, f7, 0.0F, f3);
        paramPath.quadTo(f9, f10, f5, f8);
        localRectF.right = (f4 + paramRectF.left);
        localRectF.bottom = paramRectF.bottom;
        localRectF.left = paramRectF.left;
        localRectF.top = (paramRectF.bottom - f4);
        paramPath.arcTo(localRectF, 180.0F, -90.0F);
        localRectF.right = paramRectF.right;
        localRectF.left = (paramRectF.right - f4);
        paramPath.arcTo(localRectF, 90.0F, -90.0F);
        localRectF.bottom = (paramRectF.top + f4);
        localRectF.top = paramRectF.top;
        paramPath.arcTo(localRectF, 0.0F, -90.0F);
        localRectF.right = (f4 + paramRectF.left);
        localRectF.left = paramRectF.left;
        // The last arc sweeps only 62 of 90 degrees so the outline stops short of the top-left
        // corner; close then runs a straight line back to the tail's start.
        paramPath.arcTo(localRectF, 270.0F, -62.0F);
      }
      else
      {
        // Mirror of the left case: tail points are measured back from the full width, taken before
        // the inset, so the tail reaches the right edge. The arcs run clockwise from the
        // bottom-right.
        float f11 = paramRectF.width();
        paramRectF.left += f5;
        paramRectF.right -= f5;
        float f6 = f11 - AIOUtils.dp2px(12.0F, localResources);
        float f7 = AIOUtils.dp2px(8.0F, localResources);
        float f8 = f11 - AIOUtils.dp2px(4.0F, localResources);
        float f12 = AIOUtils.dp2px(10.0F, localResources);
        float f9 = f11 - AIOUtils.dp2px(10.0F, localResources);
        float f13 = AIOUtils.dp2px(16.0F, localResources);
        float f10 = f11 - AIOUtils.dp2px(1.0F, localResources);
        float f14 = AIOUtils.dp2px(14.0F, localResources);
        localRectF = new RectF();
        paramPath.moveTo(f6, f7);
        paramPath.quadTo(f8, f12, f11, f3);
        paramPath.quadTo(f10, f14, f9, f13);
        localRectF.right = paramRectF.right;
        localRectF.bottom = paramRectF.bottom;
        localRectF.left = (paramRectF.right - f4);
        localRectF.top = (paramRectF.bottom - f4);
        paramPath.arcTo(localRectF, 0.0F, 90.0F);
        localRectF.right = (f4 + paramRectF.left);
        localRectF.left = paramRectF.left;
        paramPath.arcTo(localRectF, 90.0F, 90.0F);
        localRectF.bottom = (paramRectF.top + f4);
        localRectF.top = paramRectF.top;
        paramPath.arcTo(localRectF, 180.0F, 90.0F);
        localRectF.right = paramRectF.right;
        localRectF.left = (paramRectF.right - f4);
        paramPath.arcTo(localRectF, 270.0F, 62.0F);
      }
      paramPath.close();
      return;
    }
    case 3: 
    {
      // Top corners use clipRadiusTop and bottom corners clipRadius, each doubled into an oval
      // diameter and scaled. Arcs go counter-clockwise from the top-left, through the bottom-left
      // and bottom-right, to the top-right.
      float f1 = this.clipRadiusTop * this.scale * 2.0F;
      float f2 = this.clipRadius * this.scale * 2.0F;
      RectF localRectF = new RectF();
      localRectF.right = (paramRectF.left + f1);
      localRectF.bottom = (paramRectF.top + f1);
      localRectF.left = paramRectF.left;
      localRectF.top = paramRectF.top;
      paramPath.arcTo(localRectF, 270.0F, -90.0F);
      localRectF.right = (paramRectF.left + f2);
      localRectF.bottom = paramRectF.bottom;
      localRectF.top = (paramRectF.bottom - f2);
      paramPath.arcTo(localRectF, 180.0F, -90.0F);
      localRectF.right = paramRectF.right;
      localRectF.left = (paramRectF.right - f2);
      localRectF.top = (paramRectF.bottom - f2);
      paramPath.arcTo(localRectF, 90.0F, -90.0F);
      localRectF.bottom = (paramRectF.top + f1);
      localRectF.left = (paramRectF.right - f1);
      localRectF.top = paramRectF.top;
      paramPath.arcTo(localRectF, 0.0F, -90.0F);
      paramPath.close();
      return;
    }
    }
  }
  
  /**
   * After markTouchStart, the next ACTION_UP (masked action 1) is consumed here. It returns false
   * and clears the flag without reaching the wrapper; every other event is forwarded. Nothing is
   * forwarded while no wrapper is bound.
   */
  public boolean dispatchTouch(View paramView, MotionEvent paramMotionEvent)
  {
    boolean bool = false;
    if (this.wrapper != null)
    {
      int i = paramMotionEvent.getActionMasked();
      // swallow the ACTION_UP that ends a touch marked by markTouchStart
      if ((this.touchStarted) && (i == 1)) {
        this.touchStarted = false;
      } else {
        bool = this.wrapper.dispatchTouchEvent(paramView, paramMotionEvent);
      }
    }
    return bool;
  }
  
  /**
   * Replaces View.draw entirely, so no background or children are drawn. Only the back bitmap is
   * painted, scaled from srcRect into viewRect. It paints nothing while the buffers are missing or
   * either rect is empty.
   */
  public void draw(Canvas paramCanvas)
  {
    if (this.wrapper == null) {
      return;
    }
    this.bitmapLock.lock();
    try
    {
      if ((this.backBitmap == null) || (this.backBitmap.isRecycled()) || (this.srcRect.isEmpty()) || (this.viewRect.isEmpty()))
      {
        if (QLog.isColorLevel()) {
          QLog.i("ArkApp.ArkUIView", 2, String.format("draw.return.bitmap is null uiview: %h", new Object[] { this }));
        }
      }
      else if ((this.useSrcPaint) && (this.borderType == 0))
      {
        // With no border to mask, SRC can overwrite the canvas pixels directly; otherwise the
        // default paint blends, so the erased corners stay transparent.
        paramCanvas.drawBitmap(this.backBitmap, this.srcRect, this.viewRect, srcPaint);
      }
      else
      {
        paramCanvas.drawBitmap(this.backBitmap, this.srcRect, this.viewRect, paint);
      }
    }
    finally
    {
      this.bitmapLock.unlock();
    }
  }
  
  public void finalize()
    throws Throwable
  {
    super.finalize();
  }
  
  /**
   * Returns null rather than a recycled bitmap, so callers must check before drawing into it.
   */
  public Bitmap getFrontBitmap()
  {
    if ((this.frontBitmap == null) || (this.frontBitmap.isRecycled())) {
      return null;
    }
    return this.frontBitmap;
  }
  
  /**
   * Rebinding the same wrapper only refreshes it and reports the current loadState again. A new
   * wrapper hides this view and detaches the previous one. It then clears the old dirty area and
   * copies the scale and clip settings. Clipping is off only when appConfig.round is exactly 0;
   * with no appConfig the previous clipEnabled value is kept.
   */
  public void initArkView(ArkContainerWrapper paramArkContainerWrapper, ArkAppLoadLayout paramArkAppLoadLayout)
  {
    if (paramArkContainerWrapper == null) {
      return;
    }
    if (this.wrapper == paramArkContainerWrapper)
    {
      paramArkContainerWrapper.notifyVisibility(true);
      paramArkContainerWrapper.refreshView();
      if (this.loadCallback != null) {
        this.loadCallback.onLoadStateChanged(this.loadState);
      }
      if (QLog.isColorLevel()) {
        QLog.i("ArkApp.ArkUIView", 2, String.format("initArkView.1.same wrapper: %s, wrapper: %h uiview: %h", new Object[] { this.viewRect.toString(), paramArkContainerWrapper, this }));
      }
    }
    else
    {
      setVisibility(4);
      if (this.wrapper != null) {
        this.wrapper.detachView();
      }
      this.loadLayout = paramArkAppLoadLayout;
      if (this.loadLayout != null) {
        this.loadLayout.setArkView(this);
      }
      this.dirtyRect.setEmpty();
      this.scale = paramArkContainerWrapper.getScale();
      this.wrapperScale = paramArkContainerWrapper.getRoundedScale();
      if (paramArkContainerWrapper.appConfig != null) {
        this.clipEnabled = ((paramArkContainerWrapper.appConfig.round == null) || (paramArkContainerWrapper.appConfig.round.intValue() != 0));
      }
      this.wrapper = paramArkContainerWrapper;
      this.wrapper.attachView(this);
      this.viewRect = paramArkContainerWrapper.getScaledRect(this.wrapper.getViewRect());
      if (!this.viewRect.isEmpty())
      {
        // onMeasure takes the size from viewRect rather than from these arguments, so passing
        // plain pixel sizes only forces a measure pass.
        measure(this.viewRect.width(), this.viewRect.height());
        requestLayout();
      }
    }
  }
  
  /**
   * Returns false when no wrapper is bound, so the flag is never left set on an unbound view.
   */
  public boolean markTouchStart(View paramView)
  {
    if (this.wrapper == null) {
      return false;
    }
    this.touchStarted = true;
    return true;
  }
  
  /**
   * The rect arrives in wrapper coordinates and is scaled up to bitmap pixels for the masking and
   * copying. dirtyRect, however, collects the unscaled rect. It returns false when there is no
   * wrapper, no back buffer, or memory runs out while copying; otherwise it posts an
   * InvalidateRunnable for this view and returns true.
   */
  public boolean onInvalidate(Rect paramRect)
  {
    if (this.wrapper == null)
    {
      if (QLog.isColorLevel()) {
        QLog.e("ArkApp.ArkUIView", 1, String.format("onInvalidate.return.1.wrapper: null uiview: %h", new Object[] { this }));
      }
      return false;
    }
    Rect localRect = ArkContainerWrapper.scaleUp(paramRect, this.wrapperScale);
    this.bitmapLock.lock();
    try
    {
      // Painting the clip path with the transparent DST_IN paint clears front pixels wherever the
      // path is filled. The outer rectangle and the shape are added in opposite directions, so
      // under the default winding fill only the corners outside the shape are filled. clipRect
      // limits the erase to the changed area.
      if ((this.frontCanvas != null) && (this.borderType != 0) && (this.clipEnabled))
      {
        this.frontCanvas.save();
        this.frontCanvas.clipRect(localRect);
        this.frontCanvas.drawPath(this.clipPath, clipPaint);
        this.frontCanvas.restore();
      }
    }
    finally
    {
      this.bitmapLock.unlock();
    }
    this.dirtyLock.lock();
    getDirtyRect(this).union(paramRect);
    this.dirtyLock.unlock();
    this.bitmapLock.lock();
    try
    {
      if ((this.backBitmap == null) || (this.backBitmap.isRecycled()) || (this.backCanvas == null))
      {
        if (QLog.isColorLevel()) {
          QLog.e("ArkApp.ArkUIView", 1, String.format("onInvalidate.return.2.wrapper: %h uiview: %h", new Object[] { this.wrapper, this }));
        }
        return false;
      }
      // copy the dirty area of the front buffer into the back buffer used for drawing
      this.backCanvas.save();
      this.backCanvas.clipRect(localRect);
      // Only srcRect is copied, and clipping limits it further to the changed area. SRC mode makes
      // the copied area replace the back pixels exactly, including the transparency from the mask.
      this.backCanvas.drawBitmap(this.frontBitmap, this.srcRect, this.srcRect, copyPaint);
      this.backCanvas.restore();
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      if (QLog.isColorLevel()) {
        QLog.e("ArkApp.ArkUIView", 1, localOutOfMemoryError.getMessage());
      }
      return false;
    }
    finally
    {
      this.bitmapLock.unlock();
    }
    DispatchTask.getInstance().post(new InvalidateRunnable(this));
    return true;
  }
  
  /**
   * Once viewRect is known it fixes the size and ignores the parent's constraints; before that,
   * the default View measuring applies.
   */
  public void onMeasure(int paramInt1, int paramInt2)
  {
    if (!this.viewRect.isEmpty()) {
      setMeasuredDimension(this.viewRect.width(), this.viewRect.height());
    } else {
      super.onMeasure(paramInt1, paramInt2);
    }
  }
  
  public void onStartTemporaryDetach()
  {
    super.onStartTemporaryDetach();
    if (this.wrapper != null) {
      this.wrapper.notifyVisibility(false);
    }
  }
  
  /**
   * Clears the binding only if the detaching wrapper is the current one, so a wrapper replaced
   * earlier by initArkView cannot unbind its successor.
   */
  public void onWrapperDetached(ArkContainerWrapper paramArkContainerWrapper)
  {
    if (paramArkContainerWrapper == this.wrapper) {
      this.wrapper = null;
    }
  }
  
  /**
   * Returns the bitmap the caller should draw into, or null if the rect is empty or allocation
   * fails. A front bitmap of 300x200 is reused for a scaled request of 200x100, and srcRect
   * shrinks to that area. A larger request recycles both buffers and allocates two new ARGB_8888
   * bitmaps of the exact scaled size.
   */
  public Bitmap recreateBitmapBuffer(Rect paramRect)
  {
    if (paramRect.isEmpty())
    {
      if (QLog.isColorLevel()) {
        QLog.e("ArkApp.ArkUIView", 1, String.format("recreateBitmapBuffer.return.null uiview: %h", new Object[] { this }));
      }
      return null;
    }
    Rect localRect = ArkContainerWrapper.scaleUp(paramRect, this.wrapperScale);
    int j = localRect.width();
    int i = localRect.height();
    this.bitmapLock.lock();
    // reuse the current buffers when they are large enough
    if ((this.frontBitmap != null) && (!this.frontBitmap.isRecycled()) && (this.frontBitmap.getWidth() >= j) && (this.frontBitmap.getHeight() >= i))
    {
      this.srcRect = localRect;
      updateClipPath(localRect);
      // This path returns early, so the lock is released here instead of by the finally block
      // further down.
      this.bitmapLock.unlock();
      return this.frontBitmap;
    }
    if (QLog.isColorLevel()) {
      QLog.i("ArkApp.ArkUIView", 2, String.format("recreateBitmapBuffer.1 uiview: %h", new Object[] { this }));
    }
    this.frontCanvas = null;
    this.backCanvas = null;
    if (this.frontBitmap != null)
    {
      this.frontBitmap.recycle();
      this.frontBitmap = null;
    }
    if (this.backBitmap != null)
    {
      this.backBitmap.recycle();
      this.backBitmap = null;
    }
    if (this.srcRect != null) {
      this.srcRect.setEmpty();
    }
    try
    {
      this.frontBitmap = Bitmap.createBitmap(j, i, Bitmap.Config.ARGB_8888);
      this.backBitmap = Bitmap.createBitmap(j, i, Bitmap.Config.ARGB_8888);
      this.srcRect = localRect;
      if (this.frontBitmap != null) {
        this.frontCanvas = new Canvas(this.frontBitmap);
      }
      if (this.backBitmap != null) {
        this.backCanvas = new Canvas(this.backBitmap);
      }
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      // After an allocation failure both buffers are released and the canvases stay null, so draw
      // and onInvalidate skip their work until a later call succeeds.
      QLog.e("ArkApp.ArkUIView", 1, localOutOfMemoryError.getMessage());
      if (this.frontBitmap != null)
      {
        this.frontBitmap.recycle();
        this.frontBitmap = null;
      }
      if (this.backBitmap != null)
      {
        this.backBitmap.recycle();
        this.backBitmap = null;
      }
      return null;
    }
    finally
    {
      this.bitmapLock.unlock();
    }
    updateClipPath(localRect);
    return this.frontBitmap;
  }
  
  /**
   * Leaves the view with no buffers and an empty srcRect, so draw paints nothing until
   * recreateBitmapBuffer runs again.
   */
  public void releaseBitmaps()
  {
    this.bitmapLock.lock();
    try
    {
      this.frontCanvas = null;
      this.backCanvas = null;
      if (this.frontBitmap != null)
      {
        this.frontBitmap.recycle();
        this.frontBitmap = null;
      }
      if (this.backBitmap != null)
      {
        this.backBitmap.recycle();
        this.backBitmap = null;
      }
      if (this.srcRect != null) {
        this.srcRect.setEmpty();
      }
      return;
    }
    finally
    {
      this.bitmapLock.unlock();
    }
  }
  
  public void setAlignLeft(boolean paramBoolean)
  {
    this.alignLeft = paramBoolean;
  }
  
  public void setBorderType(int paramInt)
  {
    this.borderType = paramInt;
  }
  
  public void setCallback(ArkUIView$Callback paramCallback)
  {
    this.callback = paramCallback;
  }
  
  public void setClipRadius(float paramFloat)
  {
    this.clipRadius = paramFloat;
  }
  
  public void setClipRadiusTop(float paramFloat)
  {
    this.clipRadiusTop = paramFloat;
  }
  
  public void setLoadCallback(ArkUIView$ILoadCallback paramILoadCallback)
  {
    this.loadCallback = paramILoadCallback;
  }
  
  /**
   * The flag chooses whether tapping the layout retries, and which of the two drawables the icon
   * view gets. A null message falls back to a string resource. This view is set GONE, and the load
   * layout and its sibling become visible. The first child found by id is hidden and the second
   * shown.
   */
  public void showError(String paramString, boolean paramBoolean)
  {
    if (this.loadLayout == null) {
      return;
    }
    ArkAppLoadLayout localArkAppLoadLayout = this.loadLayout;
    if (paramBoolean) {
      localArkAppLoadLayout.setOnClickListener(new RetryClickListener(this));
    } else {
      localArkAppLoadLayout.setOnClickListener(null);
    }
    updateLayoutParams();
    setVisibility(8);
    localArkAppLoadLayout.setVisibility(0);
    View localView1 = localArkAppLoadLayout.findViewById(2131362423);
    View localView2 = localArkAppLoadLayout.findViewById(2131363156);
    setViewVisibility(localArkAppLoadLayout, 0);
    requestLayout();
    if (localView1 != null) {
      localView1.setVisibility(4);
    }
    if (localView2 != null)
    {
      localView2.setVisibility(0);
      TextView localTextView = (TextView)localView2.findViewById(2131363158);
      if (localTextView != null)
      {
        if (paramString == null) {
          localTextView.setText(getResources().getString(2131438084));
        } else {
          localTextView.setText(paramString);
        }
      }
      View localView3 = localView2.findViewById(2131363157);
      if (localView3 != null)
      {
        int i = paramBoolean ? 2130837987 : 2130837986;
        localView3.setBackgroundDrawable(localView3.getResources().getDrawable(i));
      }
    }
    this.loadState = -1;
    if (this.loadCallback != null) {
      this.loadCallback.onLoadStateChanged(this.loadState);
    }
  }
  
  /**
   * This view is set GONE even when no load layout is bound, but loadState and the callback are
   * updated only when one exists.
   */
  public void showLoaded()
  {
    setVisibility(8);
    if (this.loadLayout == null) {
      return;
    }
    Object localObject = this.loadLayout;
    updateLayoutParams();
    ((ArkAppLoadLayout)localObject).setVisibility(0);
    View localView1 = ((ArkAppLoadLayout)localObject).findViewById(2131362423);
    View localView2 = ((ArkAppLoadLayout)localObject).findViewById(2131363156);
    setViewVisibility((View)localObject, 0);
    requestLayout();
    if (localView1 != null) {
      localView1.setVisibility(0);
    }
    if (localView2 != null) {
      localView2.setVisibility(4);
    }
    this.loadState = 0;
    if (this.loadCallback != null) {
      this.loadCallback.onLoadStateChanged(this.loadState);
    }
  }
  
  /**
   * With a callback set, showing waits until viewRect has a size, so onShown is never reported for
   * an unsized view.
   */
  private void showArkView()
  {
    if ((this.callback != null) && (this.viewRect.isEmpty())) {
      return;
    }
    if (this.loadLayout != null)
    {
      ArkAppLoadLayout localArkAppLoadLayout = this.loadLayout;
      localArkAppLoadLayout.setVisibility(8);
      setViewVisibility(localArkAppLoadLayout, 8);
    }
    setVisibility(0);
    requestLayout();
    if (this.callback != null) {
      this.callback.onShown();
    }
    this.loadState = 1;
    if (this.loadCallback != null) {
      this.loadCallback.onLoadStateChanged(this.loadState);
    }
  }
  
  /**
   * Sizes the path to the bitmap area starting at the origin. The outer rectangle goes clockwise,
   * except for the right-aligned bubble, whose outline is traced clockwise and so needs a
   * counter-clockwise rectangle.
   */
  public void updateClipPath(Rect paramRect)
  {
    this.clipPath.reset();
    if (this.borderType == 0) {
      return;
    }
    RectF localRectF = new RectF(0.0F, 0.0F, paramRect.width(), paramRect.height());
    Path.Direction localDirection = Path.Direction.CW;
    if ((this.borderType == 2) && (!this.alignLeft)) {
      localDirection = Path.Direction.CCW;
    }
    this.clipPath.addRect(localRectF, localDirection);
    buildClipPath(localRectF, this.clipPath);
  }
  
  /**
   * Measures again only when the scaled size actually changed, but calls showArkView on every
   * call, so each size report also switches the display to this view.
   */
  public void updateSize(Rect paramRect)
  {
    if (this.wrapper == null) {
      return;
    }
    paramRect = this.wrapper.getScaledRect(paramRect);
    if (!paramRect.equals(this.viewRect))
    {
      this.viewRect.set(paramRect);
      measure(this.viewRect.width(), this.viewRect.height());
    }
    showArkView();
  }
}
