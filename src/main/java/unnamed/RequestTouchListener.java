/*
 * The gesture's state lives in the activity's fields: slideState, mode (the enlarged side), uiMode
 * and progressRect (where the slider sits). The slide rects are built on the first touch. The
 * release decides from the mode that the last move left.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.av.activity.NotifyVideoRequestLockActivity;

/**
 * The lock-screen video request's slider: held, it follows the finger along its row; let go in
 * the right quarter it accepts the request (the accept icon grows while it is there), in the left
 * quarter it rejects it, elsewhere it springs back.
 */
public class RequestTouchListener implements View.OnTouchListener {
	final NotifyVideoRequestLockActivity activity;

	public RequestTouchListener(NotifyVideoRequestLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NotifyVideoRequestLockActivity a = activity;
		if (a.finished)
			return true;
		if (a.slideRect == null)
			NotifyVideoRequestLockActivity.callInitSlideRects(a);
		// Touch x is in the view's own coordinates; adding its left makes it comparable with
		// slideRect.
		int x = (int) event.getX() + v.getLeft();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			a.slideState = 1;
			a.iconView1.startAnimation(a.shrinkAnim);
			break;
		case MotionEvent.ACTION_MOVE:
			int half = a.originalRect.width() / 2;
			// Centres the slider under the finger, kept at or right of slideRect.left: with
			// slideRect 100..500 and half 40, x 600 gives left 460 and x 120 gives 100.
			int left = Math.max(a.slideRect.left, Math.min(x, a.slideRect.right) - half);
			a.progressRect.offsetTo(left, a.progressRect.top);
			v.layout(a.progressRect.left, a.progressRect.top, a.progressRect.right, a.progressRect.bottom);
			int quarter = a.slideRect.width() / 4;
			// A width of 400 gives a quarter of 100: x at or past 400 is right, and x at or below
			// 200 is left.
			int mode = x >= a.slideRect.right - quarter ? NotifyVideoRequestLockActivity.SCALE_MAGNIFY_RIGHT
					: x <= a.slideRect.left + quarter ? NotifyVideoRequestLockActivity.SCALE_MAGNIFY_LEFT
					: NotifyVideoRequestLockActivity.SCALE_NORMAL;
			// Animations run only when the zone changes, so the old icon shrinks back before the
			// new one grows.
			if (mode != a.mode) {
				if (a.mode != NotifyVideoRequestLockActivity.SCALE_NORMAL)
					sideIcon(a.mode).startAnimation(a.shrinkBackAnim);
				if (mode != NotifyVideoRequestLockActivity.SCALE_NORMAL)
					sideIcon(mode).startAnimation(a.enlargeAnim);
				a.mode = mode;
				a.uiMode = mode == NotifyVideoRequestLockActivity.SCALE_NORMAL ? NotifyVideoRequestLockActivity.DEFAULT_UI_MODE
						: NotifyVideoRequestLockActivity.CONFIRM_UI_MODE;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			a.slideState = 0;
			// In confirm mode, mode is right or left, so anything not right rejects; a cancel
			// never decides and springs back.
			if (a.uiMode == NotifyVideoRequestLockActivity.CONFIRM_UI_MODE && event.getAction() == MotionEvent.ACTION_UP) {
				if (a.mode == NotifyVideoRequestLockActivity.SCALE_MAGNIFY_RIGHT)
					NotifyVideoRequestLockActivity.callOpenVideoChat(a);
				else
					NotifyVideoRequestLockActivity.callRejectRequest(a);
			} else {
				a.mode = NotifyVideoRequestLockActivity.SCALE_NORMAL;
				a.uiMode = NotifyVideoRequestLockActivity.DEFAULT_UI_MODE;
				a.progressRect.set(a.originalRect);
				v.layout(a.originalRect.left, a.originalRect.top, a.originalRect.right, a.originalRect.bottom);
				a.iconView1.startAnimation(a.restoreAnim);
			}
			break;
		}
		return true;
	}

	private View sideIcon(int mode) {
		return mode == NotifyVideoRequestLockActivity.SCALE_MAGNIFY_RIGHT ? activity.iconView2 : activity.iconView3;
	}
}
