/*
 * Binds the inherited preference check listener to the key that EnvSwitchActivity computes for the
 * given activity.
 */
package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The JiPing environment switch. */
public class JiPingCheckListener extends EnvPrefCheckListener
{
	public JiPingCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.getJiPingKey(activity));
	}
}
