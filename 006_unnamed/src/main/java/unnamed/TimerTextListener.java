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
      // Text changes only while isVisible is true. Ticks skipped while hidden are not replayed.
      if (SecretFileTimerTextView.isVisible(textView))
      {
        textView.setText(SecretFileTimerTextView.secToTime(textView, millisUntilFinished));
      }

    }

    public void onFinish()
    {
      // The finish listener is optional. Without one, only getProgress runs.
      if (SecretFileTimerTextView.getTimerListener(textView) != null)
      {
        SecretFileTimerTextView.getTimerListener(textView).onCountDownFinish();
      }

      textView.getProgress();
    }

  }
