package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.av.activity.VideoChatActivity;

/**
 * Drags the small video view: it follows the finger, and when let go it slides to the corner that
 * the drag points to. A touch that hardly moved is a click.
 */
public class SmallViewTouchListener implements View.OnTouchListener {
	final VideoChatActivity activity;
	int downX;
	int downY;

	public SmallViewTouchListener(VideoChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.isAnimating)
			return true;
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			activity.dragX = x;
			activity.dragY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			VideoChatActivity.access$1700(activity, v, x - (int) activity.dragX, y - (int) activity.dragY);
			activity.dragX = x;
			activity.dragY = y;
			break;
		case MotionEvent.ACTION_UP:
			int slop = v.getResources().getDimensionPixelSize(com.tencent.mobileqq.R.dimen.MinShiftX);
			if (Math.abs(x - downX) <= slop && Math.abs(y - downY) <= slop) {
				VideoChatActivity.access$1200(activity).onClick(v);
				break;
			}
			int corner = VideoChatActivity.access$1800(activity, v, activity.defaultCorner, downX, downY, x, y);
			activity.defaultCorner = corner;
			activity.animateSmallViewToCorner(corner);
			break;
		}
		return true;
	}
}
