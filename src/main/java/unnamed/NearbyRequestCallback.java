package unnamed;

import com.tencent.lbsapi.QLBSNotification;
import com.tencent.mobileqq.activity.NearPeopleActivity;

/**
 * Ends the location lookup of the people-nearby screen: the list is asked for either way (the
 * server places the account itself when the device found no location).
 */
public class NearbyRequestCallback implements QLBSNotification
{
	final NearPeopleActivity activity;

	public NearbyRequestCallback(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLocationNotification(int result)
	{
		this.activity.requestNearby(true, false);
	}
}
