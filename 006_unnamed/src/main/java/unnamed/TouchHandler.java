/*
 * Handler that runs controller actions for queued touch messages on the looper of the thread that
 * creates it.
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

  // 2 stops the fling, 3 reports the current position to the listener
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Code 1 and any unknown code throw; code 3 falls out of the switch to the tap report below.
    case 1:
    default:
      throw new RuntimeException("Unknown message " + message);
    case 2:
      controller.stopFling();
      return;
    case 3:
    }
    // The tap is reported only when a listener is set and the controller is not disabled.
    if ((controller.listener != null) && (!controller.disabled))
      controller.listener.onSingleTap(controller.position);
  }
}
