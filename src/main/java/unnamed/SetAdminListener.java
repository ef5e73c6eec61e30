package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

/**
 * Title button of TroopMemberListActivity's set-admin mode: a new admin is chosen by tapping a
 * member, so this button closes the list with none chosen.
 */
public class SetAdminListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;

	public SetAdminListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
