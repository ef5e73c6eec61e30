/*
 * Dialog dismiss listener that does no work inside the callback itself. Instead it posts an
 * ActivityDismissRunnable on the divider layout's handler, to run 150 ms later. That runnable
 * reads the animation, input manager and observer stored here to animate the divider, hide the
 * keyboard and unregister the friend-list observer.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.activity.DiscussionMemberActivity;
import com.tencent.mobileqq.app.FriendListObserver;

public class ActivityDismissListener implements DialogInterface.OnDismissListener
{
	final DiscussionMemberActivity activity;
	final TranslateAnimation animation;
	final InputMethodManager inputManager;
	final FriendListObserver observer;
	
	public ActivityDismissListener(DiscussionMemberActivity activity, TranslateAnimation animation, InputMethodManager inputManager, FriendListObserver observer)
	{
		this.activity = activity;
		this.animation = animation;
		this.inputManager = inputManager;
		this.observer = observer;
	}
	
    @Override
    public void onDismiss(DialogInterface dialog)
    {
		// The handler comes from the view, so the divider layout must be attached when the dialog
		// is dismissed.
		this.activity.dividerLayout.getHandler().postDelayed(new ActivityDismissRunnable(this), 150L);
    }
}
