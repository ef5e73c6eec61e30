package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.tencent.mobileqq.scanfu.view.PreheatActivityView;
import com.tencent.mobileqq.scanfu.view.PreheatActivityView$OnFormalStartCallback;

/**
 * The preheat view's clock: 294 shows the countdown to the formal stage and ticks each second;
 * at zero, or on 295, the formal stage starts (the view's callback).
 */
public class PreheatHandler extends Handler
{
  private final PreheatActivityView view;

  public PreheatHandler(PreheatActivityView view)
  {
    super(Looper.getMainLooper());
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 294:
      TextView title = PreheatActivityView.getTitleText(this.view);
      if (title != null)
        title.setText(this.view.formatCountdown(this.view.remainingSeconds));
      if (this.view.remainingSeconds > 0)
      {
        this.view.remainingSeconds -= 1;
        sendEmptyMessageDelayed(294, 1000L);
      }
      else
      {
        sendEmptyMessage(295);
      }
      break;
    case 295:
      removeMessages(294);
      PreheatActivityView$OnFormalStartCallback callback = PreheatActivityView.getStartCallback(this.view);
      if (callback != null)
        callback.onFormalStart();
      break;
    default:
      break;
    }
  }
}
