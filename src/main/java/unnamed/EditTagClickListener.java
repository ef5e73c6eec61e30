package unnamed;

import android.content.Intent;
import android.view.View;
import com.tencent.mobileqq.activity.EditTagActivity;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** The tag section on one's own profile opens the tag editor (request 1004). */
public class EditTagClickListener implements View.OnClickListener {
	final FriendProfileActivity activity;

	public EditTagClickListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, EditTagActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 1004);
	}
}
