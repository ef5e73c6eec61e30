/*
 * Frame layout showing a centered icon that can also drive a repeating fade on a second image
 * view. Both constructors build the icon and leave the button idle. As a Runnable it reposts
 * itself on its own handler while the state is animating, swapping the fade direction on each
 * tick. It stops repeating once the state is anything else, because run then does not repost.
 */
package com.tencent.mobileqq.shortvideo.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.mobileqq.shortvideo.util.VideoAnimation;

public class SendButton
  extends FrameLayout
  implements Runnable
{
  public static final int STATE_ANIMATING = 2;
  public static final int STATE_IDLE = 1;
  private ImageView animatedView;
  private int animationDuration = 750;
  /**
   * Delay in milliseconds before run repeats while animating.
   */
  private int animationInterval = 1000;
  /**
   * True selects the 1.0-to-0.0 argument pair on the next tick, false the reverse.
   */
  private boolean fadingIn = true;
  private Handler handler;
  private ImageView iconView;
  /**
   * Stays at -1 until initView sets it to STATE_IDLE; run acts only when it equals
   * STATE_ANIMATING.
   */
  private int state = -1;
  
  public SendButton(Context paramContext)
  {
    super(paramContext);
    initView(paramContext);
  }
  
  public SendButton(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }
  
  private void initView(Context paramContext)
  {
    // The no-argument Handler binds to the constructing thread's looper, which is where run
    // reposts itself.
    this.handler = new Handler();
    this.state = 1;
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
    localLayoutParams.gravity = 17;
    this.iconView = new ImageView(paramContext);
    this.iconView.setImageResource(2130840518);
    super.addView(this.iconView, localLayoutParams);
  }
  
  @Override
  public void run()
  {
    // Any other state ends the loop here, since nothing is reposted.
    if (this.state == 2)
    {
      // Reschedule and alternate the fade direction on each tick
      this.handler.postDelayed(this, this.animationInterval);
      // Starting from true, successive ticks pass 1.0 then 0.0, then 0.0 then 1.0, and so on, one
      // tick every 1000 ms.
      if (this.fadingIn) {
        VideoAnimation.a(this.animatedView, true, this.animationDuration, 1.0F, 0.0F);
      } else {
        VideoAnimation.a(this.animatedView, true, this.animationDuration, 0.0F, 1.0F);
      }
      this.fadingIn = !this.fadingIn;
    }
  }
  
  public void setState(int paramInt) {}
}
