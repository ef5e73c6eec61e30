package unnamed;

import android.view.GestureDetector;

import com.tencent.qqreadinjoy.common.ReadInJoyBaseViewController;

/**
 * The gestures on the read-in-joy start screen's content, for the page controller it was made with.
 */
public class ControllerGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ReadInJoyBaseViewController controller;

	public ControllerGestureListener(ReadInJoyBaseViewController controller) {
		this.controller = controller;
	}
}
