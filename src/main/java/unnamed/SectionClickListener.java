package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** The empty photo section: the owner picks a photo from the album to add. */
public class SectionClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public SectionClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.profileData.uin.equals(activity.app.getCurrentAccountUin()))
			FriendProfileActivity.access$800(activity, 802);
	}
}
