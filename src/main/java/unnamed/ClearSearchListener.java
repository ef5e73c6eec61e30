package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

/** Clear button of TroopMemberListActivity's search field: empties it (which clears the results). */
public class ClearSearchListener implements View.OnClickListener
{
	final TroopMemberListActivity activity;

	public ClearSearchListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.searchEditText != null)
		{
			activity.searchEditText.setText("");
		}
	}
}
