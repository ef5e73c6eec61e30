package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

/**
 * Title button of TroopMemberListActivity's browse mode, labelled with the screen it came from
 * (or "back"): leaves the list.
 */
public class DeleteModeListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;

	public DeleteModeListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
