/*
 * Animates a feed item's expand and collapse by drawing a bitmap snapshot of its first child
 * instead of the live content while the animation runs. startExpand and startCollapse only record
 * the type and set a pending flag with drawing enabled. The next onDraw then takes the snapshot in
 * initAnim and starts a 1-to-100 ValueAnimator with listener classes attached. The listeners read
 * and change private state through the static accessors. cleanupAnim restores layout, visibility
 * and drawing flags and frees the snapshot, and it runs the end callback only for a collapse.
 */
package com.tencent.mobileqq.freshnews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.qphone.base.util.QLog;

import unnamed.CollapseEndListener;
import unnamed.CollapseUpdateListener;
import unnamed.ExpandEndListener;
import unnamed.ExpandUpdateListener;

public class FeedItemAnimLinearLayout
  extends LinearLayout
{
  private static final int ANIM_TYPE_COLLAPSE = 13;
  private static final int ANIM_TYPE_EXPAND = 10;
  private static final String TAG = "FreshNews FeedItemAnimLinearLayout";
  /**
   * Holds 10 for expand or 13 for collapse; startAnim overwrites it even while an animation is
   * running.
   */
  private int animType = 10;
  private boolean animating = false;
  /**
   * Set by startAnim and consumed by the next onDraw, which is why startAnim must also re-enable
   * drawing with setWillNotDraw(false).
   */
  private boolean animpending = false;
  private Camera camera = null;
  /**
   * Durations in milliseconds: collapse runs for 400 and expand for 1200.
   */
  private long collapseDuraion = 400L;
  private Runnable endCallback;
  private long expandDuraion = 1200L;
  private Matrix matrix = null;
  private Paint paint = null;
  private Bitmap snapshot = null;
  private int sourceHeight = 0;
  private int sourceWidth = 0;
  
  // Accessors used by the animation listeners
  public static int getSourceWidth(FeedItemAnimLinearLayout paramLayout)
  {
    return paramLayout.sourceWidth;
  }
  
  public static Matrix getAnimMatrix(FeedItemAnimLinearLayout paramLayout)
  {
    return paramLayout.matrix;
  }
  
  public static Matrix setAnimMatrix(FeedItemAnimLinearLayout paramLayout, Matrix paramMatrix)
  {
    paramLayout.matrix = paramMatrix;
    return paramMatrix;
  }
  
  public static Paint getAnimPaint(FeedItemAnimLinearLayout paramLayout)
  {
    return paramLayout.paint;
  }
  
  public static void runCleanupAnim(FeedItemAnimLinearLayout paramLayout)
  {
    paramLayout.cleanupAnim();
  }
  
  public static boolean setAnimating(FeedItemAnimLinearLayout paramLayout, boolean paramBoolean)
  {
    paramLayout.animating = paramBoolean;
    return paramBoolean;
  }
  
  public static int getSourceHeight(FeedItemAnimLinearLayout paramLayout)
  {
    return paramLayout.sourceHeight;
  }
  
  public FeedItemAnimLinearLayout(Context paramContext)
  {
    super(paramContext);
    boolean doVerifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    setBackgroundResource(17170445);
  }
  
  public FeedItemAnimLinearLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setBackgroundResource(17170445);
  }
  
  /**
   * Returns the item to its resting state: child 0 visible, height wrap_content (-2), width
   * match_parent (-1), alpha 1, drawing skipped, both flags cleared and the snapshot recycled. The
   * collapse callback is cleared after running, so a second cleanup does not repeat it.
   */
  private void cleanupAnim()
  {
    if (QLog.isColorLevel()) {
      QLog.d("FreshNews FeedItemAnimLinearLayout", 2, " cleanupAnim");
    }
    View localView = getChildAt(0);
    if (localView != null)
    {
      localView.setVisibility(0);
      getLayoutParams().height = -2;
      getLayoutParams().width = -1;
    }
    if ((this.animType == 13) && (this.endCallback != null))
    {
      this.endCallback.run();
      this.endCallback = null;
    }
    setAlpha(1.0F);
    setWillNotDraw(true);
    this.animating = false;
    this.animpending = false;
    // Any Throwable from recycle is printed and ignored, so the fields below are still reset.
    if (this.snapshot != null)
    {
      try
      {
        this.snapshot.recycle();
      }
      catch (Throwable localThrowable1)
      {
        localThrowable1.printStackTrace();
      }
      this.snapshot = null;
    }
    if (this.camera != null) {
      this.camera = null;
    }
    if (this.matrix != null) {
      this.matrix = null;
    }
    if (this.paint != null) {
      this.paint = null;
    }
    setBackgroundResource(17170445);
  }
  
  /**
   * ValueAnimator needs API level 11, so older devices skip the animation entirely.
   */
  public static boolean isSdkSupported()
  {
    return Build.VERSION.SDK_INT >= 11;
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    // The pending request starts here because initAnim reads the laid-out size; the flag is
    // cleared first so later frames do not start another animator.
    if (this.animpending)
    {
      this.animpending = false;
      // If the snapshot cannot be created, the item is restored at once and nothing animates.
      if (!initAnim())
      {
        cleanupAnim();
      }
      else
      {
        ValueAnimator localValueAnimator = ValueAnimator.ofInt(new int[] { 1, 100 });
        if (this.animType == 10)
        {
          // Expand starts from zero height; the snapshot was taken before this, so sourceHeight
          // still holds the full height.
          getLayoutParams().height = 0;
          requestLayout();
          localValueAnimator.addUpdateListener(new ExpandUpdateListener(this, this));
          localValueAnimator.addListener(new ExpandEndListener(this, this));
          localValueAnimator.setDuration(this.expandDuraion);
        }
        else if (this.animType == 13)
        {
          localValueAnimator.addUpdateListener(new CollapseUpdateListener(this, this));
          localValueAnimator.addListener(new CollapseEndListener(this, this));
          localValueAnimator.setDuration(this.collapseDuraion);
        }
        else
        {
          cleanupAnim();
        }
        localValueAnimator.start();
      }
    }
    // The snapshot is drawn through the listener-updated matrix and paint only while animating
    // with a snapshot present; otherwise normal drawing applies.
    if (!this.animating) {
      super.onDraw(paramCanvas);
    } else if (this.snapshot != null) {
      paramCanvas.drawBitmap(this.snapshot, this.matrix, this.paint);
    } else {
      super.onDraw(paramCanvas);
    }
  }
  
  /**
   * The callback is stored before starting because startAnim runs it at once on old SDKs, and
   * otherwise cleanupAnim runs it when the collapse ends.
   */
  public void startCollapse(Runnable paramRunnable)
  {
    this.endCallback = paramRunnable;
    startAnim(13);
  }
  
  public void startExpand()
  {
    startAnim(10);
  }
  
  private boolean initAnim()
  {
    if (QLog.isColorLevel()) {
      QLog.d("FreshNews FeedItemAnimLinearLayout", 2, " init");
    }
    this.animpending = false;
    // Width and height come from the current layout; if either is 0, createBitmap throws
    // IllegalArgumentException, which the catch turns into a false result.
    this.sourceWidth = getWidth();
    this.sourceHeight = getHeight();
    if (QLog.isColorLevel()) {
      QLog.d("FreshNews FeedItemAnimLinearLayout", 2, "init(), sourceWidth=" + this.sourceWidth + ", sourceHeight=" + this.sourceHeight);
    }
    try
    {
      this.snapshot = Bitmap.createBitmap(this.sourceWidth, this.sourceHeight, Bitmap.Config.ARGB_8888);
    }
    catch (Throwable localThrowable)
    {
      localThrowable.printStackTrace();
      return false;
    }
    // Only child 0 is captured, so the item's content is expected to sit in a single child.
    getChildAt(0).draw(new Canvas(this.snapshot));
    this.camera = new Camera();
    this.matrix = new Matrix();
    this.paint = new Paint();
    return true;
  }
  
  private void startAnim(int paramInt)
  {
    if (QLog.isColorLevel()) {
      QLog.d("FreshNews FeedItemAnimLinearLayout", 2, "doAnim mIsDoingAnim=" + this.animating);
    }
    // On old SDKs an expand does nothing and a collapse just runs its callback.
    if (!isSdkSupported())
    {
      if (QLog.isColorLevel()) {
        QLog.d("FreshNews FeedItemAnimLinearLayout", 2, "doAnim can not do anim");
      }
      if ((paramInt == 13) && (this.endCallback != null)) {
        this.endCallback.run();
      }
    }
    else
    {
      this.animType = paramInt;
      // If an animation is already running, only animType changes and no new animation is
      // scheduled.
      if (!this.animating)
      {
        this.animpending = true;
        setWillNotDraw(false);
      }
    }
  }
}
