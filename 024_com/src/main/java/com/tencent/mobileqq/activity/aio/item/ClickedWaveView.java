/*
 * ImageView that draws a translucent black circle growing from its center while pressed. On
 * ACTION_DOWN it notifies the touch receiver, pauses any custom frame animation, starts a 900 ms
 * decelerating Scroller and posts MovingRadiusRunnable, which feeds the scroller's x into radius
 * and fades alpha for onDraw. On ACTION_UP or ACTION_CANCEL it shows the custom drawable and
 * starts it playing if it is a CustomFrameAnimationDrawable. setExtraInfo must be called before
 * the first press, because the down branch reads "type" and "id" from that Bundle.
 */
package com.tencent.mobileqq.activity.aio.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.AIOUtils;

import unnamed.WaveClickHelper;
import unnamed.WaveTouchReceiver;

public class ClickedWaveView
  extends ImageView
{
  /**
   * This is the scroll distance (60 dp) that startScroll adds to startRadius, so the radius can
   * reach startRadius + endRadius before onDraw clamps it.
   */
  static final int endRadius = AIOUtils.dp2px(60.0F, BaseApplicationImpl.getContext().getResources());
  static final int startRadius;
  private Bundle extraInfo;
  int radius = 20;
  /**
   * Alpha on the 0-255 scale: 0 draws an invisible circle, and a press sets it to 30.
   */
  int alpha = 0;
  Scroller scroller = null;
  Drawable customDrawable = null;
  WaveTouchReceiver touchReceiver = null;
  /**
   * A single runnable instance is reused, so every press posts the same object.
   */
  ClickedWaveView$MovingRadiusRunnable radiusRunnable = new ClickedWaveView$MovingRadiusRunnable(this);
  
  static
  {
    startRadius = AIOUtils.dp2px(0.01F, BaseApplicationImpl.getContext().getResources());
  }
  
  public ClickedWaveView(Context paramContext)
  {
    super(paramContext);
    // The DecelerateInterpolator makes the radius grow quickly and then slow down.
    this.scroller = new Scroller(paramContext, new DecelerateInterpolator());
  }
  
  public ClickedWaveView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.scroller = new Scroller(paramContext, new DecelerateInterpolator());
  }
  
  public ClickedWaveView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.scroller = new Scroller(paramContext, new DecelerateInterpolator());
  }
  
  public void setCustomDrawable(Drawable paramDrawable)
  {
    this.customDrawable = paramDrawable;
  }
  
  public void setExtraInfo(Bundle paramBundle)
  {
    this.extraInfo = paramBundle;
  }
  
  public void setOnTouchReceive(WaveTouchReceiver paramWaveTouchReceiver)
  {
    this.touchReceiver = paramWaveTouchReceiver;
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // The superclass sees every event, but its result is returned only for actions other than
    // ACTION_DOWN.
    boolean bool = super.onTouchEvent(paramMotionEvent);
    switch (paramMotionEvent.getAction())
    {
    case 0: 
      if (this.touchReceiver != null) {
        this.touchReceiver.onTouchDown();
      }
      // Stops the frame animation's scheduled callback while the view is pressed; play() restarts
      // it on release.
      if ((this.customDrawable != null) && ((this.customDrawable instanceof CustomFrameAnimationDrawable))) {
        ((CustomFrameAnimationDrawable)this.customDrawable).unscheduleSelf((Runnable)this.customDrawable);
      }
      // start the expanding wave, its radius follows the scroller
      this.scroller.startScroll(startRadius, 0, endRadius, 0, 900);
      // Radius and alpha are reset at once so the first draw already shows a small, faint circle.
      this.radius = startRadius;
      this.alpha = 30;
      // Bundle.getInt returns 0 for a missing key.
      WaveClickHelper.handleClick(this, this.extraInfo.getInt("type"), this.extraInfo.getInt("id"));
      postDelayed(this.radiusRunnable, 20L);
      // Returning true keeps the view receiving the rest of the gesture, including up and cancel.
      return true;
    case 1: 
    case 3: 
      setImageDrawable(this.customDrawable);
      if ((this.customDrawable != null) && ((this.customDrawable instanceof CustomFrameAnimationDrawable))) {
        ((CustomFrameAnimationDrawable)this.customDrawable).play();
      }
      // Only ACTION_UP reports to the receiver; a cancel just restores the drawable.
      if ((paramMotionEvent.getAction() == 1) && (this.touchReceiver != null)) {
        this.touchReceiver.onTouchUp(this.extraInfo);
      }
      return bool;
    default: 
      return bool;
    }
  }
  
  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    int i = getWidth() / 2;
    int j = getHeight() / 2;
    Paint localPaint = new Paint();
    localPaint.setARGB(this.alpha, 0, 0, 0);
    // The clamp writes back to the field, keeping the circle within half the width. In a 100 px
    // wide view the radius stops at 50, even though the scroll runs well past that.
    if (this.radius > i) {
      this.radius = i;
    }
    paramCanvas.drawCircle(i, j, this.radius, localPaint);
  }
}
