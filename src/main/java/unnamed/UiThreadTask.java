package unnamed;

import com.tencent.mobileqq.troop.activity.NearbyTroopsActivity;

/** Run on the UI thread when a tab of NearbyTroopsActivity has loaded: stops the title bar's loading wheel. */
public class UiThreadTask implements Runnable
{
	private final NearbyTroopsActivity activity;

	public UiThreadTask(NearbyTroopsActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.stopLoading();
	}
}
