/*
 * Each time upgrade config arrives, builds a fresh AboutConfig from the activity's app and
 * refreshes the About screen's upgrade UI with it. isSuccess and res are not inspected.
 */
package unnamed;

import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.config.AboutConfig;

import protocol.KQQConfig.SDKUpgradeRes;

public class UpgradeConfigObserver extends ConfigObserver
{
	final AboutActivity activity;

	public UpgradeConfigObserver(AboutActivity activity)
	{
		this.activity = activity;
	}

	protected void onUpgradeConfigReceived(boolean isSuccess, SDKUpgradeRes res)
	{
		AboutConfig config = new AboutConfig(this.activity.app);
		AboutActivity.refreshUpgradeUi(this.activity, config);
	}
}
