/*
 * Sends each flip of a friend-settings switch straight to the ReadInJoy logic engine, keyed by the
 * friend uin the activity holds.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.qqreadinjoy.authorize.SetFriendAuthorizeActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;

/** The friend settings switch that hides the friend's feeds from the user. */
public class SecondaryAuthorizeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final SetFriendAuthorizeActivity activity;

	public SecondaryAuthorizeCheckedListener(SetFriendAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// The checked state is passed as it is, with true to hide and false to stop hiding.
		// Changes made from code also reach this call.
		ReadInJoyLogicEngine.getInstance().setHideOtherFeedUin(SetFriendAuthorizeActivity.getRecommendUin(this.activity), checked);
	}
}
