package unnamed;

import com.tencent.mobileqq.debug.EnvSwitchActivity;

/** The web pages' JS API trace switch. */
public class JsapiTraceCheckListener extends EnvPrefCheckListener
{
	public JsapiTraceCheckListener(EnvSwitchActivity activity)
	{
		super(activity, EnvSwitchActivity.JSAPI_TRACE_KEY);
	}
}
