/*
 * Touch listener that hides the soft keyboard for the touched view's window on every touch event.
 * Returning false leaves the event unconsumed, so the view still handles it normally.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;

public class KeyboardHideTouchListener implements View.OnTouchListener
{
	final DiscussionMemberActivity activity;
	final InputMethodManager inputManager;
	
	public KeyboardHideTouchListener(DiscussionMemberActivity activity, InputMethodManager inputManager)
	{
		this.activity = activity;
		this.inputManager = inputManager;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent)
	{
	    this.inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    return false;
	}

}
