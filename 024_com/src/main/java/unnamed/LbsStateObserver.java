package unnamed;

import com.tencent.mobileqq.activity.SecuritySettingActivity;
import com.tencent.mobileqq.app.LBSObserver;

/**
 * Added by SecuritySettingActivity while it shows, to hear the security server's answers to its
 * state requests. That server is not rebuilt and sends none, so nothing here changes the screen.
 */
public class LbsStateObserver extends LBSObserver
{
	final SecuritySettingActivity activity;

	public LbsStateObserver(SecuritySettingActivity activity)
	{
		this.activity = activity;
	}
}
