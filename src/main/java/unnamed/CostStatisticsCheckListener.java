package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The web pages' cost statistics switch. */
public class CostStatisticsCheckListener extends EnvPrefCheckListener
{
	public CostStatisticsCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.COST_STATISTICS_KEY);
	}
}
