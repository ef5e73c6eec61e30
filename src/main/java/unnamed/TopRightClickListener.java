package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** The right header button asks to add the person as a friend. */
public class TopRightClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public TopRightClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(AddFriendLogicActivity.createAddFriendIntent(activity, 1, activity.profileData.uin, null, 3001, 0,
				activity.nicknameView.getText().toString(), null, null, null, null));
	}
}
