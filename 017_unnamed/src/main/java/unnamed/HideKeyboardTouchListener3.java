/*
 * Touch listener that hides the soft keyboard as soon as the touched view receives any touch
 * event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class HideKeyboardTouchListener3 implements android.view.View.OnTouchListener {
	final InputMethodManager inputManager;
	final TroopMemberListActivity activity;
	public HideKeyboardTouchListener3(TroopMemberListActivity activity, InputMethodManager inputManager) {
		this.activity = activity;
		this.inputManager = inputManager;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Returning false leaves the event unconsumed, so scrolling and clicks on the view still
		// work after the keyboard closes.
		return false;
	}

}
