/*
 * Touch listener that schedules message 1013 on the activity's handler 500 ms after a press inside
 * the item area. The message is cancelled on a move of more than 60 px on either axis, or on any
 * other action such as lifting.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivity;

public class SystemMsgTouchListener implements View.OnTouchListener {
	
	final SystemMsgActivity activity;
	/**
	 * Raw screen point of the last press inside the item area, the origin for the 60 px check.
	 */
	private float downX, downY;
	
	public SystemMsgTouchListener(SystemMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.isTouchInItemArea(event.getRawY())) {
				downX = event.getRawX();
				downY = event.getRawY();
				// Removing the message first keeps at most one 1013 pending.
				activity.handler.removeMessages(1013);
				activity.handler.sendEmptyMessageDelayed(1013, 500);
			} else {
				activity.handler.removeMessages(1013);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (Math.abs(event.getRawX() - downX) > 60
					|| Math.abs(event.getRawY() - downY) > 60)
				activity.handler.removeMessages(1013);
		} else
			activity.handler.removeMessages(1013);

		// Returning false leaves the event to the view's own handling.
		return false;
	}

}
