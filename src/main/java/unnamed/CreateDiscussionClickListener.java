package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.AddDiscusstionActivity;
import com.tencent.mobileqq.activity.DiscusstionListActivity;

/**
 * The list's header: opens the screen that picks friends for a new discussion group
 * (AddDiscusstionActivity, named here so that this list does not wait for that screen's build).
 */
public class CreateDiscussionClickListener implements View.OnClickListener {
	final DiscusstionListActivity activity;

	public CreateDiscussionClickListener(DiscusstionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AddDiscusstionActivity.class));
	}
}
