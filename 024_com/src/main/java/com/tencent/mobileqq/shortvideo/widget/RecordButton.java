/*
 * A hold-to-record button made of a centred icon with a hint label over it. A press enlarges the
 * icon and hides the hint, and a release or cancel restores both, each with a short scale
 * animation. setEnabled swaps the icon and hint colour only when the enabled state actually
 * changes, and setState picks the hint text. As a Runnable, run reposts itself on the button's
 * handler every intervalMs until release, alternating between two scale animations; it only starts
 * once it has been posted.
 */
package com.tencent.mobileqq.shortvideo.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.shortvideo.util.VideoAnimation;

public class RecordButton
  extends FrameLayout
  implements Runnable
{
  public static final int STATE_FINISHED = 2;
  public static final int STATE_IDLE = 1;
  /**
   * A press enlarges the icon by 8%, so 100x100 becomes 108x108; the int cast truncates, so 105 px
   * gives 113.
   */
  private static final float pressScale = 1.08F;
  private Handler handler;
  private ImageView iconView;
  private TextView hintView;
  private int intervalMs = 1000;
  /**
   * This flips on each run() tick so that successive pulses alternate direction.
   */
  private boolean expanding = true;
  /**
   * Set to false on finger down and true on up or cancel; once true, it stops the pulse loop in
   * run().
   */
  private boolean released = false;
  
  public RecordButton(Context paramContext)
  {
    super(paramContext);
    boolean bool = NotVerifyClass.DO_VERIFY_CLASS;
    initViews(paramContext);
  }
  
  public RecordButton(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews(paramContext);
  }
  
  private void initViews(Context paramContext)
  {
    this.handler = new Handler();
    // -2 is WRAP_CONTENT and gravity 17 is CENTER, so both children sit centred on top of each
    // other.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
    localLayoutParams.gravity = 17;
    this.iconView = new ImageView(paramContext);
    this.iconView.setImageResource(2130840931);
    super.addView(this.iconView, localLayoutParams);
    this.hintView = new TextView(paramContext);
    this.hintView.setText("按住录");
    this.hintView.setTextSize(2, 21.0F);
    this.hintView.setTextColor(Color.rgb(36, 36, 45));
    super.addView(this.hintView, localLayoutParams);
  }
  
  public void setState(int paramInt)
  {
    switch (paramInt)
    {
    case 1: 
      this.hintView.setText("按住录");
      break;
    case 2: 
      this.hintView.setText("已录完");
      break;
    default: 
      break;
    }
  }
  
  @Override
  public void setEnabled(boolean paramBoolean)
  {
    // Only a real change of state alters the visuals; a call with the current value just forwards
    // to super.
    if ((super.isEnabled()) && (!paramBoolean))
    {
      this.iconView.setImageResource(2130840931);
      this.hintView.setTextColor(Color.rgb(36, 36, 45));
    }
    else if ((!super.isEnabled()) && (paramBoolean))
    {
      this.iconView.setImageResource(2130840932);
      this.hintView.setTextColor(Color.rgb(10, 121, 165));
    }
    super.setEnabled(paramBoolean);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean handled = false;
    // Events are handled when the button is enabled, or when released is false, which covers a
    // gesture still in progress and the state before any touch has ended.
    if ((super.isEnabled()) || (!this.released))
    {
      switch (paramMotionEvent.getAction())
      {
      // Action 0 is ACTION_DOWN; 1 and 3 below are ACTION_UP and ACTION_CANCEL.
      case 0: 
      {
        this.released = false;
        this.hintView.setVisibility(4);
        // The icon size is read before the resize, so the icon must already be laid out; a zero
        // size gives zero-sized layout params.
        int i = this.iconView.getWidth();
        int j = this.iconView.getHeight();
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams((int)(i * pressScale), (int)(j * pressScale));
        localLayoutParams.gravity = 17;
        updateViewLayout(this.iconView, localLayoutParams);
        VideoAnimation.playScaleAnimation(this.iconView, true, 50, 1.0F, 0.2F);
        break;
      }
      case 1: 
      case 3: 
      {
        this.released = true;
        this.hintView.setVisibility(0);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        localLayoutParams.gravity = 17;
        updateViewLayout(this.iconView, localLayoutParams);
        VideoAnimation.playScaleAnimation(this.iconView, true, 50, 0.2F, 1.0F);
        break;
      }
      default: 
        break;
      }
      // Returning true consumes the gesture, so the later up or cancel events come here too.
      handled = true;
    }
    return handled;
  }
  
  // Pulses the icon repeatedly until the button is released
  @Override
  public void run()
  {
    if (!this.released)
    {
      // Reposting first keeps the loop going every intervalMs (1000 ms by default) whichever
      // animation plays.
      this.handler.postDelayed(this, this.intervalMs);
      if (this.expanding) {
        VideoAnimation.playScaleAnimation(this.iconView, true, 300, 1.0F, 0.2F);
      } else {
        VideoAnimation.playScaleAnimation(this.iconView, true, 300, 0.2F, 1.0F);
      }
      if (this.expanding) {
        this.expanding = false;
      } else {
        this.expanding = true;
      }
    }
  }
}
