/*
 * Turns queued messages into gesture callbacks on a MultiTransformImgPositionController. A message
 * with what 2 triggers dispatchLongPress, what 3 confirms a single tap, and any other code throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.troop.ablum.preview.MultiTransformImgPositionController;

public class ControllerHandler extends Handler
{
  final MultiTransformImgPositionController controller;

  public ControllerHandler(MultiTransformImgPositionController paramMultiTransformImgPositionController)
  {
    this.controller = paramMultiTransformImgPositionController;
  }

  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      throw new RuntimeException("Unknown message " + paramMessage);
    case 2:
      this.controller.dispatchLongPress();
      return;
    case 3:
    }
    // Case 3 ends the switch and lands here. The tap is confirmed only if a double-tap listener is
    // set and the finger is no longer down; the stored down event is passed along.
    if ((this.controller.doubleTapListener == null) || (this.controller.stillDown))
      return;
    this.controller.doubleTapListener.onSingleTapConfirmed(this.controller.currentDownEvent);
  }
}
