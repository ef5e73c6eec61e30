package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The AR map road test switch. */
public class ArmapRoadtestCheckListener extends EnvPrefCheckListener
{
	public ArmapRoadtestCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.ARMAP_ROADTEST_KEY);
	}
}
