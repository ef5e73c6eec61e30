package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.HornListActivity;
import com.tencent.mobileqq.activity.NearPeopleActivity;

/** A tap on the horn strip opens the list of horns. */
public class HornLayoutClickListener implements View.OnClickListener
{
	final NearPeopleActivity activity;

	public HornLayoutClickListener(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.startActivityForResult(new Intent(this.activity, HornListActivity.class), 0);
	}
}
