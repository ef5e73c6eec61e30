package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity;

/** The detail entry opens the person's full profile card. */
public class DetailClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public DetailClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ProfileActivity.openProfileCard(activity, activity.profileData);
	}
}
