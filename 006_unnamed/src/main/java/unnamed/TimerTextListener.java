/*
 * Countdown listener for a secret-file timer label. On each tick it writes the remaining
 * milliseconds, formatted by the label, into the label while the label's countdown is started. On
 * finish it calls the label's callback if one is set, then calls getProgress on the label.
 */
package unnamed;

import com.tencent.mobileqq.activity.photopreview.CountDownTimer;
import com.tencent.mobileqq.activity.photopreview.SecretFileTimerTextView;

  /**
   *  倒计时刷新及到0时的处理
   *
   */
  public class TimerTextListener extends CountDownTimer.CountDownTimerListener
  {
    final SecretFileTimerTextView textView;

    public TimerTextListener(SecretFileTimerTextView textView, CountDownTimer timer)
    {
      super(timer);
      this.textView = textView;
    }
    
    public void onTick(long millisUntilFinished)
    {
      // Text changes only while the label's countdown is started. Ticks skipped before are not replayed.
      if (SecretFileTimerTextView.isStartedOf(textView))
      {
        textView.setText(SecretFileTimerTextView.formatTimeOf(textView, millisUntilFinished));
      }

    }

    public void onFinish()
    {
      // callbackOf is read twice, and the null check comes first, so a label without a callback
      // skips onFinished but still reaches getProgress.
      if (SecretFileTimerTextView.callbackOf(textView) != null)
      {
        SecretFileTimerTextView.callbackOf(textView).onFinished();
      }

      textView.getProgress();
    }

  }
