package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tencent.mobileqq.activity.KPLProfileCardActivity;

/**
 * KPLProfileCardActivity's role strip: while a finger is on the strip the list around it does not
 * take the gesture, so the strip scrolls sideways; the strip handles the touch itself.
 */
public class RoleListTouchListener implements View.OnTouchListener {
	final KPLProfileCardActivity activity;

	public RoleListTouchListener(KPLProfileCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ViewParent parent = v.getParent();
		if (parent != null) {
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			parent.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
		}
		return false;
	}
}
