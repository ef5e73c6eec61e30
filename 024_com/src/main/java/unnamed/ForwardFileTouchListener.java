package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

/**
 * Touch handler that moves the selection screen to state 2 when a touch ends.
 */
public class ForwardFileTouchListener
    implements View.OnTouchListener
{
  final ForwardFileSelectionActivity activity;

  public ForwardFileTouchListener(ForwardFileSelectionActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // The event is always consumed, so the view gets no other touch
    // handling.
    if (event.getAction() == MotionEvent.ACTION_UP)
      activity.showPanel(2);
    return true;
  }

}
