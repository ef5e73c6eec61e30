package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.MemberListHandler;
import com.tencent.mobileqq.activity.TroopMemberListActivity;

/**
 * "Update" button of TroopMemberListActivity's notice dialog: closes it and reads the members
 * again.
 */
public class ConfirmPositiveListener implements DialogInterface.OnClickListener
{
	final TroopMemberListActivity activity;

	public ConfirmPositiveListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		((MemberListHandler) activity.handler).loadMembers();
	}
}
