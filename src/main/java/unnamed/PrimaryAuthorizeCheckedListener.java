package unnamed;

import android.widget.CompoundButton;

import com.tencent.qqreadinjoy.authorize.SetFriendAuthorizeActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;

/** The friend settings switch that keeps his feeds from the friend (the friend does not see them). */
public class PrimaryAuthorizeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final SetFriendAuthorizeActivity activity;

	public PrimaryAuthorizeCheckedListener(SetFriendAuthorizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		ReadInJoyLogicEngine.getInstance().setHideMyFeedUin(SetFriendAuthorizeActivity.getRecommendUin(this.activity), checked);
	}
}
