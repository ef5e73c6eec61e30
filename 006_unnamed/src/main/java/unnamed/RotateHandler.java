/*
 * Turns a RotateableView by a fixed step for each message it receives and redraws it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.widget.RotateableView;

public class RotateHandler
  extends Handler
{
  final RotateableView view;
  
  public RotateHandler(RotateableView paramRotateableView)
  {
    this.view = paramRotateableView;
  }
  
  public void handleMessage(Message paramMessage)
  {
    // Adds 8 degrees and wraps at 360, so 352 plus 8 becomes 0. Each step needs its own message,
    // because this handler does not post the next one.
    RotateableView.addRotation(this.view, 8.0F);
    if (RotateableView.getRotation(this.view) >= 360.0F) {
      RotateableView.subtractRotation(this.view, 360.0F);
    }
    this.view.invalidate();
  }
}
