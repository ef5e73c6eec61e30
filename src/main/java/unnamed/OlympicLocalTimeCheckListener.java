package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** Whether the olympic pages use the phone's local time. */
public class OlympicLocalTimeCheckListener extends EnvPrefCheckListener
{
	public OlympicLocalTimeCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.OLYMPIC_LOCAL_TIME_KEY);
	}
}
