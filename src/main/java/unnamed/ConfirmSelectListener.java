package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

/**
 * Title button of TroopMemberListActivity's select-member mode: a member is chosen by tapping it,
 * so this button closes the list with no member chosen.
 */
public class ConfirmSelectListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;

	public ConfirmSelectListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
