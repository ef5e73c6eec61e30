/*
 * Handler that, on any message, marks the view's long click as triggered, dispatches LONG_CLICK
 * with the message's arg1 and arg2, then calls onLongClickDone.
 */
package unnamed;

import com.syteria.component.textwidget.touchbehavior.TouchAnalizer;
import android.os.Handler;
import android.os.Message;

import com.syteria.component.textwidget.CellTextView;

public class LongClickHandler extends Handler
{
  final CellTextView view;

  public LongClickHandler(CellTextView view)
  {
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Set before dispatch, so the view's handling already sees the flag true.
    view.longClickTriggered = true;
    view.handleBehavior(TouchAnalizer.BehaviorType.LONG_CLICK, msg.arg1, msg.arg2, 0);
    view.onLongClickDone();
  }
}
