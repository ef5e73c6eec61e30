package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;
import com.tencent.mobileqq.olympic.OlympicObserver;

/** The environment debug screen's olympic observer, added to the app while the screen lives. */
public class EnvOlympicObserver extends OlympicObserver
{
	final EnvSwitchActivity activity;

	public EnvOlympicObserver(EnvSwitchActivity activity)
	{
		this.activity = activity;
	}
}
