package unnamed;

import com.tencent.mobileqq.activity.SecuritySettingActivity;
import com.tencent.mobileqq.app.FriendListObserver;

/**
 * Added by SecuritySettingActivity while it shows, to hear the security server's answers to its
 * state requests. That server is not rebuilt and sends none, so nothing here changes the screen.
 */
public class FriendStateObserver extends FriendListObserver
{
	final SecuritySettingActivity activity;

	public FriendStateObserver(SecuritySettingActivity activity)
	{
		this.activity = activity;
	}
}
