/*
 * Opens a plugin's page in QQBrowserActivity on click, building the URL from baseUrl plus version,
 * app id, QUA and session-id parameters. Afterwards it hides the row's badge and, if isNew is 0,
 * sets it to 1 and saves AboutConfig.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.syteria.util.QUA;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.AboutActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.config.AboutConfig;
import com.tencent.mobileqq.data.ResourcePluginInfo;

public class PluginClickListener implements View.OnClickListener
{
	final AboutActivity activity;
	final ResourcePluginInfo pluginInfo;
	final String baseUrl;
	final ImageView badgeView;
	final AboutConfig config;

	public PluginClickListener(AboutActivity activity, ResourcePluginInfo pluginInfo, String baseUrl, ImageView badgeView, AboutConfig config)
	{
		this.activity = activity;
		this.pluginInfo = pluginInfo;
		this.baseUrl = baseUrl;
		this.badgeView = badgeView;
		this.config = config;
	}

	public void onClick(View v)
	{
		// The suffix begins with '&' and is appended directly to baseUrl when the intent is built.
		String url = "&version=4.5.2.1605&appid=" + AppSetting.APP_ID + "&QUA=" + QUA.getQUA3() + "&sid=" + AboutActivity.getAppInterface(this.activity).getSid();
		// Only the package com.tx.abouthelp gets the extra adtag parameter and, further down, the
		// reportMsfLog flag.
		if (this.pluginInfo.strPkgName.equals("com.tx.abouthelp"))
		{
			url = url + "&adtag=1605";
		}
		Intent intent = new Intent(this.activity, QQBrowserActivity.class);
		intent.putExtra("portraitOnly", true);
		intent = intent.putExtra("url", this.baseUrl + url).putExtra("bFormatUrl", false);
		intent.putExtra("uin", AboutActivity.getAccountManager(this.activity).getAccount());
		if (this.pluginInfo.strPkgName.equals("com.tx.abouthelp"))
		{
			intent.putExtra("reportMsfLog", true);
		}
		// A SecurityException from startActivity is swallowed, so the badge and isNew updates
		// still run even if no page opened.
		try
		{
			this.activity.startActivity(intent);
		}
		catch (SecurityException e)
		{
		}
		this.badgeView.setVisibility(View.GONE);
		// The save runs only on the 0-to-1 change, so repeat clicks don't rewrite the config.
		if (this.pluginInfo.isNew == 0)
		{
			this.pluginInfo.isNew = 1;
			this.config.updatePluginInfo(this.pluginInfo);
			this.config.save();
		}
	}
}
