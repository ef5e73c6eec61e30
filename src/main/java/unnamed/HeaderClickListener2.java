package unnamed;

import android.view.View;

import com.tencent.mobileqq.troop.activity.NearbyTroopsActivity;

/** The back button of NearbyTroopsActivity's title bar: the page goes back if it can, else the screen closes. */
public class HeaderClickListener2 implements View.OnClickListener
{
	private final NearbyTroopsActivity activity;

	public HeaderClickListener2(NearbyTroopsActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		if (!NearbyTroopsActivity.invokeBackEvent(activity)) {
			activity.finish();
		}
	}
}
