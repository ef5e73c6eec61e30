/*
 * Passes EnvPrefCheckListener the key from EnvSwitchActivity.getTenPayKey; all switching behaviour
 * is inherited.
 */
package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The payment test environment switch. */
public class TenPayCheckListener extends EnvPrefCheckListener
{
	public TenPayCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.getTenPayKey(activity));
	}
}
