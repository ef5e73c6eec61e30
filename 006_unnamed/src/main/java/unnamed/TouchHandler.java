/*
 * Runs gesture callbacks on the shared controller as queued messages reach this handler; any code
 * other than 2 or 3 throws, and case 3 falls out of the switch into the tap check.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.preview.view.MultiTransformImgPositionController;

public class TouchHandler extends Handler
{
  final MultiTransformImgPositionController controller;

  public TouchHandler(MultiTransformImgPositionController controller)
  {
    super();
    this.controller = controller;
  }

  // 2 is the long press, 3 confirms a single tap once no second tap came
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
    default:
      throw new RuntimeException("Unknown message " + message);
    case 2:
      controller.onLongPress();
      return;
    case 3:
    }
    // The tap is reported only when a listener is set and no touch is currently active.
    if ((controller.doubleTapListener != null) && (!controller.touchActive))
      controller.doubleTapListener.onSingleTapConfirmed(controller.downEvent);
  }
}
