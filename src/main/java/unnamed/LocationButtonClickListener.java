package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopSeedActivity;

/** The title bar's right button of the troop location page: clears the troop's location. */
public class LocationButtonClickListener implements View.OnClickListener
{
	private final TroopSeedActivity activity;

	public LocationButtonClickListener(TroopSeedActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.sendTroopInvite("", true);
	}
}
