/*
 * Ties a debug switch on EnvSwitchActivity to the SCANFU_DEBUG_KEY setting; all other behaviour is
 * inherited from EnvPrefCheckListener.
 */
package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The scan-for-luck debug switch. */
public class ScanfuDebugCheckListener extends EnvPrefCheckListener
{
	public ScanfuDebugCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.SCANFU_DEBUG_KEY);
	}
}
