/*
 * Ties the end of a frame animation to closing the video chat screen; the start, frame and loop
 * callbacks do nothing.
 */
package unnamed;

import com.tencent.av.activity.VideoChattingUI;
import com.tencent.av.utils.QQAnimationListener;

/** The hang-up animation: the screen finishes when it has played. */
public class FrameAnimationListener implements QQAnimationListener {
	final VideoChattingUI ui;

	public FrameAnimationListener(VideoChattingUI ui) {
		this.ui = ui;
	}

	@Override
	public void onAnimationStart() {
	}

	@Override
	public void onFrame() {
	}

	@Override
	public void onLoopEnd() {
	}

	@Override
	public void onAnimationEnd() {
		ui.finishActivity();
	}
}
