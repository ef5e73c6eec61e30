package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** The level badge opens the page that explains the QQ level of the shown uin. */
public class LevelClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public LevelClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FriendProfileActivity.access$4900(activity, "http://m.syteria.com/level?uin=" + activity.profileData.uin);
	}
}
