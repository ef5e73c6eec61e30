/*
 * Handles the image position controller's gesture messages on this handler's thread. One message
 * code makes the controller notify a show-press, another fires the double-tap listener with the
 * last down event, and any other code throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.view.util.crop.ImagePositionController;

public class ImagePositionHandler extends Handler
{
	final ImagePositionController controller;

	public ImagePositionHandler(ImagePositionController imagePositionController) {
		this.controller = imagePositionController;
	}

	@Override
	public void handleMessage(Message msg) {
		ImagePositionController mPositionController = controller;
		switch (msg.what) {
		case 2:
			mPositionController.notifyShowPress();
			break;
		case 3:
			// The double tap is skipped while the controller still reports a press or has no
			// listener.
			if ((mPositionController.doubleTapListener != null) && (!mPositionController.pressed))
				controller.doubleTapListener.onDoubleTap(controller.lastDownEvent);
			break;
		default:
			throw new RuntimeException("Unknown message " + msg);
		}
	}
}
