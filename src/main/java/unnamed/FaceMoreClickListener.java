package unnamed;

import android.content.Intent;
import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.activity.FriendProfileCardActivity;
import com.tencent.mobileqq.activity.ProfileActivity;

/** "More" under the photos opens the person's full card with all the photos; on return the face list is asked again (request 1005). */
public class FaceMoreClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public FaceMoreClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, FriendProfileCardActivity.class);
		intent.putExtra(ProfileActivity.KEY_ALL_IN_ONE, activity.profileData);
		activity.startActivityForResult(intent, 1005);
	}
}
