/*
 * Touch handler that hides the activity's popup on every touch event it receives.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.NearPeopleActivity;

public class HideOnTouchListener implements View.OnTouchListener {
	final NearPeopleActivity activity;

	public HideOnTouchListener(NearPeopleActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent event) {
		this.activity.hidePopup();
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
}
