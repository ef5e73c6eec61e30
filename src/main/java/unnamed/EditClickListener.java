package unnamed;

import android.content.Intent;
import android.view.View;
import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.activity.ProfileActivity;

/** The edit button: on one's own profile it opens the detail editor, on another's the full card. */
public class EditClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public EditClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.profileData.uin.equals(activity.app.getCurrentAccountUin()))
			activity.startActivityForResult(new Intent(activity, DetailProfileActivity.class), 1006);
		else
			ProfileActivity.openProfileCard(activity, activity.profileData);
	}
}
