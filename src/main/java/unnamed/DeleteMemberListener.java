package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

/** A row's delete button in TroopMemberListActivity: removes that member (uin given). */
public class DeleteMemberListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;
	final String uin;

	public DeleteMemberListener(TroopMemberListActivity activity, String uin)
	{
		this.activity = activity;
		this.uin = uin;
	}

	@Override
	public void onClick(View v)
	{
		TroopMemberListActivity.kickMemberOf(activity, uin);
	}
}
