/*
 * Binds the shared switch listener to the AR map debug preference key.
 */
package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The AR map debug switch. */
public class ArmapDebugCheckListener extends EnvPrefCheckListener
{
	public ArmapDebugCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.ARMAP_DEBUG_KEY);
	}
}
