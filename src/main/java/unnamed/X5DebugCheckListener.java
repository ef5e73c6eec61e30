package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The web core's debug mode switch. */
public class X5DebugCheckListener extends EnvPrefCheckListener
{
	public X5DebugCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.X5_DEBUG_MODE_KEY);
	}
}
