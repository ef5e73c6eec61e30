package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The WebSO (web page preloading) switch. */
public class WebsoCheckListener extends EnvPrefCheckListener
{
	public WebsoCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.WEBSO_MODE_KEY);
	}
}
