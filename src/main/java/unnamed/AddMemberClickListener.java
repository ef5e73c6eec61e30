package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AddDiscusstionActivity;
import com.tencent.mobileqq.activity.DiscusstionManagementActivity;

/**
 * Adds members: opens the friend picker of the discussions (AddDiscusstionActivity, named here so
 * that this screen does not wait for that one's build) for this group ("grpid").
 */
public class AddMemberClickListener implements View.OnClickListener {
	final DiscusstionManagementActivity activity;

	public AddMemberClickListener(DiscusstionManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AddDiscusstionActivity.class).putExtra("grpid", activity.groupId));
	}
}
