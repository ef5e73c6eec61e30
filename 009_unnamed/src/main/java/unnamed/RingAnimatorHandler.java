/*
 * Drives a repeating two-view ring animation by sending delayed messages to itself. Message 9
 * starts the cycle through 1. Message 1 animates the main view and schedules 3 after 1300 ms.
 * Message 3 animates the second view and schedules 1 after 3300 ms. Message 10 removes any queued
 * 1, 2 and 3.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.av.utils.RingAnimator;

public class RingAnimatorHandler
  extends Handler
{
  final RingAnimator animator;
  
  public RingAnimatorHandler(RingAnimator paramRingAnimator, Looper paramLooper)
  {
    super(paramLooper);
    this.animator = paramRingAnimator;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Once running is false, every message except 10 is dropped, so a pending 1 or 3 does nothing
    // and the loop ends by itself.
    if ((!this.animator.running) && (10 != paramMessage.what)) {
      return;
    }
    switch (paramMessage.what)
    {
    default: 
      return;
    case 9: 
      sendEmptyMessage(1);
      return;
    case 1: 
      this.animator.mainView.setVisibility(0);
      this.animator.mainView.startAnimation(this.animator.mainAnimation);
      sendEmptyMessageDelayed(3, 1300L);
      return;
    case 2: 
      if (this.animator.running)
      {
        this.animator.mainView.setVisibility(0);
        this.animator.mainView.startAnimation(this.animator.mainAnimation);
      }
      return;
    case 3: 
      if (this.animator.running)
      {
        this.animator.secondView.setVisibility(0);
        this.animator.secondView.startAnimation(this.animator.secondAnimation);
        // Example: 1 at 0 ms, 3 at 1300 ms, 1 again at 4600 ms, so one full cycle takes 4600 ms.
        sendEmptyMessageDelayed(1, 3300L);
      }
      return;
    case 10: 
      removeMessages(1);
      removeMessages(2);
      removeMessages(3);
      return;
    }
  }
}
