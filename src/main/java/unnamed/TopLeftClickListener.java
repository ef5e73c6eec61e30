package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** The left header button opens the chat with the person (a friend chat, or a temporary one
 * from a nearby list). */
public class TopLeftClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public TopLeftClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int uinType = activity.profileData.type == 8 || activity.profileData.type == 7 || activity.profileData.type == 6 ? 1001 : 0;
		FriendProfileActivity.access$7000(activity, activity.profileData.uin, uinType);
	}
}
