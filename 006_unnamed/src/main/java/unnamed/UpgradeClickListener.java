/*
 * On click, starts the upgrade flow when an upgrade URL is present. It then hides the upgrade tip
 * and records in preferences that the new-version icon was cleared and clicked.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.config.AboutConfig;

public class UpgradeClickListener implements View.OnClickListener
{
	final AboutActivity activity;
	final String upgradeUrl;
	final SharedPreferences preferences;
	final AboutConfig config;

	public UpgradeClickListener(AboutActivity activity, String upgradeUrl, SharedPreferences preferences, AboutConfig config)
	{
		this.activity = activity;
		this.upgradeUrl = upgradeUrl;
		this.preferences = preferences;
		this.config = config;
	}

	public void onClick(View v)
	{
		// A null or empty upgradeUrl makes the click do nothing.
		if ((this.upgradeUrl != null) && (!this.upgradeUrl.equals("")))
		{
			ConfigHandler.startUpgrade(AboutActivity.getApp(this.activity), this.activity);
			this.activity.upgradeTipView.setVisibility(8);
			SharedPreferences.Editor editor = this.preferences.edit();
			editor.putInt("upgrade_new_icon", 0);
			editor.putInt("upgrade_click", 1);
			// commit writes synchronously, so the flags are stored before the config is saved.
			editor.commit();
			this.config.save();
		}
	}
}
