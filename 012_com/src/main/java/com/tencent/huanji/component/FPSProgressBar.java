/*
 * A ProgressBar that, while a change is in motion, paints a loading bitmap clipped to the filled
 * part of the bar and shifted sideways by leftOffset plus offset. setMyProgress is the animated
 * path: it sets moving, either hands a computed step to the handler as message 2 or sets the
 * progress at once, and then starts a SmoothMoveAnimation unless the maximum is reached.
 * setProgress, clearAnimation and setVisibility stop that motion, and each removes pending message
 * 2 through clearAnimation. The bitmaps are static, so every instance shares them; attachContext
 * reloads them on demand from the constructors, from onAttachedToWindow and on every onDraw.
 */
package com.tencent.huanji.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.utils.ViewUtils;

import mqq.app.MobileQQ;

import unnamed.FPSProgressAnimationListener;
import unnamed.FPSProgressHandler;

public class FPSProgressBar extends ProgressBar {
  /**
   * Integer.MIN_VALUE marks the offset as not yet set; initLeftOffset fills it in only while it
   * still holds this value.
   */
  public int leftOffset = Integer.MIN_VALUE;

  public int lastWidth = -1;
  public int lastHeight = -1;
  public int minStep = -1;
  public int maxStep = -1;
  public int lastProgress = -1;
  public int step = 1;
  /**
   * When the target fraction of the maximum is at or above this, setMyProgress sets the progress
   * directly instead of stepping; with a maximum of 100, a value of 96 gives 0.96 and jumps at
   * once.
   */
  public float threshold = 0.95F;

  public int progress = 0;
  public int offset = 0;

  private int smallBitmapResId = R.drawable.apk_progressbar_loading_tiny;

  /**
   * Set by setMyProgress and cleared by setProgress and clearAnimation; onDraw paints the bitmap
   * only while it is true.
   */
  public volatile boolean moving = false;

  public int maxProgress = 100;
  /**
   * Static, so the decoded images are shared by every bar and survive between instances until
   * onDetachedFromWindow recycles them.
   */
  public static Bitmap smallBitmap;
  public static Bitmap middleBitmap;
  public static Bitmap largeBitmap;
  public Context context;
  public static String packageName = "";

  public FPSProgressBar$SIZE size = FPSProgressBar$SIZE.SMALL;

  public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public FPSProgressBar$SmoothMoveAnimation smoothMoveAnimation;
  public Animation.AnimationListener animationListener = new FPSProgressAnimationListener(this);

  public Handler handler = new FPSProgressHandler(this);

  // Lets the progress handler bypass this class's setProgress override.
  public static void setBaseProgress(FPSProgressBar bar, int progress) {
    bar.superSetProgress(progress);
  }

  public FPSProgressBar(Context context) {
    this(context, null);
    attachContext(context);
  }

  public FPSProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    attachContext(context);
  }

  public FPSProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    attachContext(context);
  }

  /**
   * TINY and SMALL pass 67 to ViewUtils.a and other sizes pass 130, and the result is negated.
   * Because leftOffset then no longer holds the sentinel, later attachContext calls do not
   * overwrite it.
   */
  public synchronized void setSize(FPSProgressBar$SIZE size)
  {
    this.size = size;
	if (size == FPSProgressBar$SIZE.TINY || size == FPSProgressBar$SIZE.SMALL)
	    {
	      QHuanjiAppInterface.getMobileQQ(); this.leftOffset = (-ViewUtils.a(MobileQQ.getContext(), 67.0F));
	      return;
	    }else{
	      QHuanjiAppInterface.getMobileQQ(); this.leftOffset = (-ViewUtils.a(MobileQQ.getContext(), 130.0F));
	    }
  }

  public void initLeftOffset() {
    if (this.leftOffset == -2147483648)
    {
      QHuanjiAppInterface.getMobileQQ(); this.leftOffset = (-ViewUtils.a(MobileQQ.getContext(), 67.0F));
    }
  }

  /**
   * Each image is decoded only when it is missing or recycled, so repeated calls are cheap. An
   * OutOfMemoryError is swallowed, which leaves the image null and makes drawClippedBitmap skip
   * it.
   */
  public void loadBitmaps() {
    try {
      if ((smallBitmap == null) || (smallBitmap.isRecycled())) {
        smallBitmap = BitmapFactory.decodeResource(getContext().getResources(), this.smallBitmapResId);
      }
	if ((middleBitmap == null) || (middleBitmap.isRecycled())) {
	    middleBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.apk_progressbar_loading_mid);
	  }
      if ((largeBitmap == null) || (largeBitmap.isRecycled())) {
        largeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.apk_progressbar_loading_large);
      }
    }
    catch (OutOfMemoryError e) {
    }
  }

  public void initState() {
    initLeftOffset();
    loadBitmaps();
  }

  /**
   * A null context keeps the stored context and packageName but still reruns initState, so bitmaps
   * recycled on detach are loaded again.
   */
  public void attachContext(Context context) {
    if (context != null) {
      this.context = context;
      packageName = context.getPackageName();
    }
    initState();
  }

  /**
   * This is the immediate path: it drops any running smooth move and pending handler step before
   * applying the value.
   */
  public void setProgress(int value)
  {
    this.progress = value;
    this.moving = false;
    clearAnimation();
    super.setProgress(value);
  }

  public void setMyProgress(int value, long paramLong)
  {
    this.moving = true;

    this.progress = value;
    float fraction = (float) this.progress / getMax();

    // The value is stepped only when it is non-zero, below threshold, and not behind the current
    // progress. For example, at 20 moving to 50, step is (50 - 20) / 6 + 1 = 6. Zero,
    // near-complete values and backward moves are applied directly.
    if ((value != 0) && (!(fraction >= this.threshold)) && (this.progress >= super.getProgress()))
    {
      this.step = (this.progress - getProgress()) / 6 + 1;
      this.handler.sendEmptyMessage(2);
    }
    else
    {
      super.setProgress(value);
    }

    // The animation object is created once and reused, and its listener is attached only at
    // creation.
    if (this.smoothMoveAnimation == null)
    {
      this.smoothMoveAnimation = new FPSProgressBar$SmoothMoveAnimation(this);
      this.smoothMoveAnimation.setAnimationListener(this.animationListener);
    }

    if (value >= getMax())
    {
      clearAnimation();
    }
    else
    {
      // Restarting only when the animation has not started or has ended keeps repeated calls from
      // resetting one that is still running.
      if ((!this.smoothMoveAnimation.hasStarted()) || (this.smoothMoveAnimation.hasEnded()))
      {
        this.smoothMoveAnimation.reset();
        startAnimation(this.smoothMoveAnimation);
      }

    }

  }

  protected synchronized void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // Called every frame so that bitmaps recycled elsewhere are reloaded before drawing.
    attachContext(this.context);

    if (this.moving)
    {
      Bitmap bitmap = null;

      // TINY and SMALL use smallBitmap and MIDDLE uses middleBitmap; for any other size bitmap
      // stays null and nothing extra is drawn.
      if ((this.size != FPSProgressBar$SIZE.TINY) && (this.size != FPSProgressBar$SIZE.SMALL))
      {
        if (this.size == FPSProgressBar$SIZE.MIDDLE)
          bitmap = middleBitmap;
      }
      else bitmap = smallBitmap;

   
      drawClippedBitmap(canvas, bitmap);
    }
  }

  public void clearAnimation() {
    if (this.handler != null) {
      this.handler.removeMessages(2);
    }
    this.moving = false;
    super.clearAnimation();
  }

  public void drawClippedBitmap(Canvas canvas, Bitmap bitmap) {
    if ((bitmap == null) || (bitmap.isRecycled())) {
      return;
    }

    // The clip covers the filled fraction of the width; progress 40 of 100 on a 300-pixel bar
    // clips to 120 pixels.
    float f = (float) getProgress() / getMax();
    int clipWidth = (int)(getWidth() * f);
    try
    {
      canvas.clipRect(new Rect(0, 0, clipWidth, getHeight()));
      canvas.drawBitmap(bitmap, this.leftOffset + this.offset, 0.0F, this.paint);
      canvas.save(31);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    attachContext(null);
  }

  protected void onDetachedFromWindow() {
    this.handler.removeMessages(2);

    Bitmap[] bitmaps = { smallBitmap, middleBitmap, middleBitmap };
    int i = bitmaps.length;
    for (int j = 0; j < i; j++) {
      Bitmap bitmap = bitmaps[j];
      if ((bitmap != null) && (!bitmap.isRecycled())) {
        bitmap.recycle();
        bitmaps[j] = null;
      }
    }

    super.onDetachedFromWindow();
  }

  public void setVisibility(int visibility)
  {
    // 8 and 4 are View.GONE and View.INVISIBLE. Hiding stops the animation even when the
    // visibility is already the same, and only a real change is passed on to ProgressBar.
    if ((visibility == 8) || (visibility == 4)) {
      clearAnimation();
    }
    if (getVisibility() == visibility) {
      return;
    }

    super.setVisibility(visibility);
  }

  /**
   * Goes straight to ProgressBar.setProgress, so the moving flag and running animation are left
   * untouched.
   */
  private void superSetProgress(int value) {
    super.setProgress(value);
  }
}
