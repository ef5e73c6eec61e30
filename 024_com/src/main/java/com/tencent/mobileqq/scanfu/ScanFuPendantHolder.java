/*
 * Adds scan-activity effects to ConversationActivePendantHolderBase: a shine image behind the
 * icon, a horizontal sweep bar over it and a ScanFuSaQianView particle burst. initPendantParams
 * loads the icon and computes the layout, initLayout builds the shine and sweep holders once, and
 * updatePosition keeps them and the particle origin in step. Animation and the foreground effects
 * run only while state is 1. startAnimation plays a 0-to-1 value animation with a
 * ScanFuPendantAnimListener bound to this holder and starts the particles, and stopAnimation stops
 * both.
 */
package com.tencent.mobileqq.scanfu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.armap.ConversationActivePendantHolderBase;
import com.tencent.mobileqq.portal.BaseAnimHolder;
import com.tencent.mobileqq.utils.ValueAnimation;
import com.tencent.qphone.base.util.QLog;

import unnamed.ScanFuPendantAnimListener;

public class ScanFuPendantHolder extends ConversationActivePendantHolderBase
{
  /**
   * Written through setSweepProgress and read in drawForeground to narrow the sweep's clip.
   */
  private float sweepProgress=1.0f;

  public BaseAnimHolder sweepHolder;
  public ScanFuSaQianView saQianView;
  BaseAnimHolder shineHolder;
  private int state = -1;
  private boolean animating;
  private int iconMargin;

  // Lets the animation listener update the sweep progress
  public static float setSweepProgress(ScanFuPendantHolder paramHolder, float paramFloat)
  {
    paramHolder.sweepProgress = paramFloat;
    return paramFloat;
  }

  public ScanFuPendantHolder(View paramView)
  {
    super(paramView);
    // The particle view starts at origin 0,0 and takes the host's size at construction;
    // updatePosition sets the real origin while state is 1.
    this.saQianView = new ScanFuSaQianView(paramView.getContext(), 0, 0, paramView);
    this.saQianView.setViewSize(paramView.getWidth(), paramView.getHeight(), 0, 0);
  }

  @Override
  public void setState(int paramInt)
  {
    // Only records the state; the animation and draw methods check it on their next call, so
    // changing state does not start or stop anything by itself.
    if (this.state != paramInt)
      this.state = paramInt;
  }

  @Override
  public void initPendantParams()
  {
    if (QLog.isColorLevel())
      QLog.d("ARMapPendantHolder", 2, "initPendantParams ");
    int i;
    try
    {
      i = AIOUtils.dp2px(67.0F, this.hostView.getResources());
      // The icon is decoded once and copied into a mutable ARGB_8888 bitmap; an OutOfMemoryError
      // here returns early and skips initLayout.
      if (this.iconDrawable == null)
        this.iconDrawable = new BitmapDrawable(this.context.getResources(), BitmapFactory.decodeResource(this.context.getResources(), 2130840722).copy(Bitmap.Config.ARGB_8888, true));
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      localOutOfMemoryError.printStackTrace();
      return;
    }
    int n = AIOUtils.dp2px(79.5F, this.hostView.getResources());
    int j = (int)this.hostView.getResources().getDimension(2131559375);
    int k = AIOUtils.dp2px(42.0F, this.hostView.getResources());
    // Passes left as the host width minus 79.5 dp minus a dimension margin, then 42 dp, 79.5 dp
    // and 67 dp, in the order initLayout takes its position and size.
    initLayout(this.hostView.getWidth() - n - j, k, n, i, this.hostView);
  }

  @Override
  public void initLayout(int paramInt1, int paramInt2, int paramInt3, int paramInt4, View paramView)
  {
    super.initLayout(paramInt1, paramInt2, paramInt3, paramInt4, paramView);
    if (this.shineHolder == null)
    {
      this.shineHolder = new BaseAnimHolder();
      // Centres the shine on the pendant as left + width/2 - shineWidth/2; with left 600, width
      // 160 and shine width 100 it starts at x 630.
      int i = paramInt1 + (this.width / 2 - (int)this.context.getResources().getDimension(2131559392) / 2);
      int j = (int)this.context.getResources().getDimension(2131559392);
      int k = (int)this.context.getResources().getDimension(2131559391);
      this.iconMargin = AIOUtils.dp2px(12.0F, this.context.getResources());
      this.shineHolder.drawable = this.context.getResources().getDrawable(2130840751);
      this.shineHolder.init(i, 0, j, k + this.iconMargin, paramView);
    }
    // Built only once, like the shine, so later initLayout calls do not move it.
    if (sweepHolder == null)
    {
      this.sweepHolder = new BaseAnimHolder();
      this.sweepHolder.drawable = this.context.getResources().getDrawable(2130840723);
      this.sweepHolder.init(paramInt1, paramInt2, AIOUtils.dp2px(79.5F, this.context.getResources()), AIOUtils.dp2px(2.5F, this.context.getResources()), this.hostView);
    }
  }

  @Override
  public void updatePosition(int paramInt)
  {
    super.updatePosition(paramInt);
    if (this.shineHolder != null)
      this.shineHolder.height = (this.top + this.iconMargin);
    if ((this.saQianView != null) && (this.state == 1))
      this.saQianView.setOrigin(this.left + this.width / 2, this.top);
  }

  @Override
  protected void drawBackground(Canvas paramCanvas)
  {
    super.drawBackground(paramCanvas);
    // Skipped when alpha is 0; otherwise the shine copies the pendant's alpha so both fade
    // together.
    if ((this.shineHolder != null) && (this.alpha != 0))
    {
      this.shineHolder.alpha = this.alpha;
      this.shineHolder.draw(paramCanvas);
    }
  }

  @Override
  public void startAnimation() {
    if (QLog.isColorLevel())
      QLog.d("ARMapPendantHolder", 2, "startAnimation");
    if (this.state == 1)
    {
      ScanFuPendantAnimListener localListener = new ScanFuPendantAnimListener(this);
      ValueAnimation localValueAnimation = new ValueAnimation(Float.valueOf(0.0F), Float.valueOf(1.0F), localListener);
      // One pass goes from 0 to 1 in 2000 ms; the repeat count and mode go to ValueAnimation
      // unchanged.
      localValueAnimation.setDuration(2000L);
      localValueAnimation.setRepeatCount(-1);
      localValueAnimation.setRepeatMode(1);
      playAnimation(localValueAnimation);
      this.saQianView.start();
      this.animating = true;
    }
  }

  @Override
  public void stopAnimation() {
    if (this.state == 1)
    {
      super.stopAnimation();
      this.saQianView.stop();
      this.animating = false;
    }
  }

  @Override
  protected void drawForeground(Canvas paramCanvas)
  {
    super.drawForeground(paramCanvas);
    // The sweep is drawn only while animating in state 1, and only after initLayout has built its
    // holder.
    if ((this.state == 1) && (this.animating) && (this.sweepHolder != null))
    {
      paramCanvas.save();
      paramCanvas.translate(this.sweepHolder.left, this.sweepHolder.top);
      this.sweepHolder.drawable.setAlpha(this.sweepHolder.alpha);
      // The clip inset grows with progress: width 160, height 120 and progress 0.5 give 30 + 20 =
      // 50, so the bar shows from x 50 to the sweep width minus 50; at progress 0 only (width -
      // height)/2 is cut from each side.
      int i = (int)(this.sweepProgress * this.height / 2.0F) + (this.width - this.height) / 2;
      paramCanvas.clipRect(i, 0, this.sweepHolder.width - i, this.sweepHolder.height);
      this.sweepHolder.drawable.setBounds(0, 0, this.sweepHolder.width, this.sweepHolder.height);
      // Scales around the sweep's centre in the translated frame; save and restore keep the
      // translation, clip and scale off the rest of the canvas.
      paramCanvas.scale(this.sweepHolder.scaleX, this.sweepHolder.scaleY, this.sweepHolder.width / 2, this.sweepHolder.height / 2);
      this.sweepHolder.drawable.draw(paramCanvas);
      paramCanvas.restore();
    }
    if (this.state == 1)
      this.saQianView.drawFrame(paramCanvas);
  }
}
