package unnamed;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

/**
 * Closing TroopMemberListActivity's search dialog: hides the keyboard, slides the title bar back
 * down (animation given) and marks the search closed.
 */
public class SearchDismissListener implements DialogInterface.OnDismissListener
{
	final TroopMemberListActivity activity;
	private final Animation headerDown;
	private final InputMethodManager imm;

	public SearchDismissListener(TroopMemberListActivity activity, Animation headerDown, InputMethodManager imm)
	{
		this.activity = activity;
		this.headerDown = headerDown;
		this.imm = imm;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (imm != null && activity.searchEditText != null)
		{
			imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
		}
		activity.searchContainer.startAnimation(headerDown);
		TroopMemberListActivity.setSearchShown(activity, false);
	}
}
