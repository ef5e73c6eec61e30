package unnamed;

import android.content.Intent;
import android.view.View;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.activity.VisitorsActivity;

/** The visitors row opens the list of visitors (request 882). */
public class VisitorClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public VisitorClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, VisitorsActivity.class);
		intent.putExtra("toUin", Long.parseLong(activity.profileData.uin));
		activity.startActivityForResult(intent, 882);
	}
}
