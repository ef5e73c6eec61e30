/*
 * When the search dialog is dismissed, schedules a DelayedHideRunnable that plays the stored
 * animation on the content layout, hides the keyboard and removes the observer; the fields here
 * are the state that runnable reads.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class InputDismissListener implements DialogInterface.OnDismissListener {
	final TranslateAnimation animation;
	final TroopMemberListActivity activity;
	final InputMethodManager inputManager;
	final FriendListObserver observer;
	public InputDismissListener(TroopMemberListActivity activity, TranslateAnimation animation, InputMethodManager inputManager, FriendListObserver observer) {
		this.activity = activity;
		this.animation = animation;
		this.inputManager = inputManager;
		this.observer = observer;
	}
	public void onDismiss(DialogInterface dialog) {
		// The 150 ms delay is posted through the input view's handler, so the work runs on the UI
		// thread after the dialog has finished closing.
		this.activity.findViewById(R.id.input).getHandler().postDelayed(new DelayedHideRunnable(this), 150L);
	  }
}
