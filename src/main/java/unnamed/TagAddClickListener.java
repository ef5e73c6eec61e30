package unnamed;

import android.content.Intent;
import android.view.View;
import com.tencent.mobileqq.activity.EditTagActivity;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** "Add tags" on one's own profile opens the tag editor (request 1004). */
public class TagAddClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public TagAddClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, EditTagActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 1004);
	}
}
