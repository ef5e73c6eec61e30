package com.tencent.mobileqq.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.config.AboutConfig;
import com.tencent.mobileqq.data.ResourcePluginInfo;

import unnamed.PluginClickListener;
import unnamed.UpgradeClickListener;
import unnamed.UpgradeConfigObserver;
import unnamed.UrlClickableSpan;

/**
 * The about screen: the version, the row that offers an upgrade (with its "new" badge while
 * the user hasn't looked), a row for each of the account's plugin entries (with its badge until
 * opened) and the link to the help page. It asks for the upgrade configuration when it opens.
 */
public class AboutActivity extends BaseActivity
{
	private static final String PREFS = "about_upgrade";
	/** The help page that the about text links to. */
	private static final String HELP_URL = "file:///android_asset/about.html";

	/** The "new" badge of the upgrade row. */
	public View upgradeTipView;
	/** The same badge, as the other listeners name it. */
	public View newIconView;
	private TextView upgradeText;
	private View upgradeRow;
	private final UpgradeConfigObserver configObserver = new UpgradeConfigObserver(this);

	public static QQAppInterface _access$000(AboutActivity activity) { return activity.app; }
	public static QQAppInterface _access$100(AboutActivity activity) { return activity.app; }
	public static QQAppInterface _access$200(AboutActivity activity) { return activity.app; }
	public static QQAppInterface _access$300(AboutActivity activity) { return activity.app; }
	public static QQAppInterface getAccountManager(AboutActivity activity) { return activity.app; }
	public static QQAppInterface getAccountManager2(AboutActivity activity) { return activity.app; }
	public static QQAppInterface getApp(AboutActivity activity) { return activity.app; }
	public static QQAppInterface getAppInterface(AboutActivity activity) { return activity.app; }

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		TextView version = new TextView(this);
		String versionName = "";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
		} catch (Exception e) {
			// not installed as a package (tests): no version to show
		}
		version.setText("QQ " + (versionName == null ? "" : versionName));
		root.addView(version);

		LinearLayout upgradeRow = new LinearLayout(this);
		upgradeRow.setOrientation(LinearLayout.HORIZONTAL);
		this.upgradeText = new TextView(this);
		this.upgradeText.setText("检查新版本");
		upgradeRow.addView(this.upgradeText);
		ImageView badge = new ImageView(this);
		this.upgradeTipView = badge;
		this.newIconView = badge;
		upgradeRow.addView(badge);
		root.addView(upgradeRow);
		this.upgradeRow = upgradeRow;

		AboutConfig config = new AboutConfig(this.app);
		if (this.app != null) {
			for (ResourcePluginInfo info : this.app.getResourcePluginInfos()) {
				LinearLayout row = new LinearLayout(this);
				TextView name = new TextView(this);
				name.setText(info.strResName);
				row.addView(name);
				ImageView newIcon = new ImageView(this);
				newIcon.setVisibility(info.isNew == 0 ? View.VISIBLE : View.GONE);
				row.addView(newIcon);
				row.setOnClickListener(new PluginClickListener(this, info, info.strGotoUrl, newIcon, config));
				root.addView(row);
			}
		}

		TextView help = new TextView(this);
		SpannableString helpText = new SpannableString("帮助");
		helpText.setSpan(new UrlClickableSpan(this, HELP_URL), 0, helpText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		help.setText(helpText);
		help.setMovementMethod(LinkMovementMethod.getInstance());
		root.addView(help);

		setContentView(root);
		refreshUpgradeUi(this, config);
		if (this.app != null) {
			this.app.registObserver(this.configObserver);
			((ConfigHandler) this.app.getBusinessHandler(4)).getConfig();
		}
		return true;
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null) {
			this.app.unRegistObserver(this.configObserver);
		}
		super.doOnDestroy();
	}

	/**
	 * Shows the upgrade row as the stored state has it: the badge while an upgrade is marked new
	 * ("upgrade_new_icon") and the user hasn't opened it ("upgrade_click"); a tap opens the stored
	 * upgrade page ("upgrade_url").
	 */
	public static void refreshUpgradeUi(AboutActivity activity, AboutConfig config)
	{
		if (activity.upgradeTipView == null) {
			return;
		}
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, MODE_PRIVATE);
		boolean isNew = prefs.getInt("upgrade_new_icon", 0) == 1 && prefs.getInt("upgrade_click", 0) == 0;
		activity.upgradeTipView.setVisibility(isNew ? View.VISIBLE : View.GONE);
		activity.upgradeText.setText(isNew ? "发现新版本" : "检查新版本");
		activity.upgradeRow.setOnClickListener(new UpgradeClickListener(activity, prefs.getString("upgrade_url", null), prefs,
				config != null ? config : new AboutConfig(activity.app)));
	}
}
