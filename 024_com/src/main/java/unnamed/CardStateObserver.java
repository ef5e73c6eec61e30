package unnamed;

import com.tencent.mobileqq.activity.SecuritySettingActivity;
import com.tencent.mobileqq.app.CardObserver;

/**
 * Added by SecuritySettingActivity while it shows, to hear the security server's answers to its
 * state requests. That server is not rebuilt and sends none, so nothing here changes the screen.
 */
public class CardStateObserver extends CardObserver
{
	final SecuritySettingActivity activity;

	public CardStateObserver(SecuritySettingActivity activity)
	{
		this.activity = activity;
	}
}
