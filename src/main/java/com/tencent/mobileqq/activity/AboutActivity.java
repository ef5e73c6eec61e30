package com.tencent.mobileqq.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.config.AboutConfig;

/**
 * The about screen: the version and the row that offers an upgrade (with its "new" badge while
 * the user hasn't looked).
 */
public class AboutActivity extends BaseActivity
{
	private static final String PREFS = "about_upgrade";

	/** The "new" badge of the upgrade row. */
	public View upgradeTipView;
	/** The same badge, as the other listeners name it. */
	public View newIconView;
	private TextView upgradeText;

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

		setContentView(root);
		refreshUpgradeUi(this, null);
		return true;
	}

	/**
	 * Shows the upgrade row as the stored state has it: the badge while an upgrade is marked new
	 * ("upgrade_new_icon") and the user hasn't opened it ("upgrade_click").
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
	}
}
