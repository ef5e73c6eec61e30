package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** Whether web pages are loaded over plain http. */
public class WebviewHttpCheckListener extends EnvPrefCheckListener
{
	public WebviewHttpCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.WEBVIEW_HTTP_MODE_KEY);
	}
}
