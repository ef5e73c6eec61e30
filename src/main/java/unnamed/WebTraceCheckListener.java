/*
 * A debug switch like the others, except that its preference key is looked up from the activity
 * rather than taken from a constant.
 */
package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The web page trace switch. */
public class WebTraceCheckListener extends EnvPrefCheckListener
{
	public WebTraceCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.getWebTraceKey(activity));
	}
}
