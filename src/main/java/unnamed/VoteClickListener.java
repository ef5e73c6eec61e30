package unnamed;

import android.content.Intent;
import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.activity.VisitorsActivity;

/** On one's own profile the vote count opens the list of voters (request 883). */
public class VoteClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public VoteClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, VisitorsActivity.class);
		intent.putExtra("votersOnly", true);
		intent.putExtra("toUin", Long.parseLong(activity.profileData.uin));
		activity.startActivityForResult(intent, 883);
	}
}
