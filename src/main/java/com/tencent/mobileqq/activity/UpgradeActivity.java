package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

import unnamed.UpgradeBackKeyListener;
import unnamed.UpgradeCancelClickListener;
import unnamed.UpgradeCleanupClickListener;
import unnamed.UpgradeDismissListener2;
import unnamed.UpgradeExitKeyListener;
import unnamed.UpgradeFinishClickListener;
import unnamed.UpgradeKeyListener;
import unnamed.UpgradeLaterClickListener;
import unnamed.UpgradeNotNowClickListener;
import unnamed.UpgradeOkClickListener;
import unnamed.UpgradeOpenUrlListener;
import unnamed.UpgradeRetryClickListener;

/**
 * Offers a new version of the app in a dialog: the caller passes the offer's title ("StrTitle"),
 * its description ("StrUpgradeDesc"), the download address ("StrUrl") and its type
 * ("iUpgradeType": 0 none, 1 offered, 2 required). "Upgrade" opens the address, "later" closes
 * the offer to be offered again, back or "not now" turns it down; a required upgrade can only be
 * taken or the app left; an offer with no address is only told ("OK"). Opened from the failed
 * download's notice ("activity_type" 16384) it offers the kept address again ("retry") or drops it.
 * Opened without an offer (from the about screen) it says the app is up to date. Closing the
 * dialog closes the screen.
 */
public class UpgradeActivity extends BaseActivity
{
	/** The type of an upgrade that must be taken to go on using the app. */
	public static final int UPGRADE_TYPE_FORCED = 2;
	/** "activity_type" of the failed download's notice (its retry): the kept offer's download is offered again. */
	public static final int ACTIVITY_TYPE_DOWNLOAD_FAILED = 16384;

	/** Whether the screen was opened from the failed download's notice. */
	public boolean retrying;

	/** Where the new version is downloaded ("StrUrl"). */
	public String url;
	/** The offer's dialog while it shows. */
	public AlertDialog dialog;

	/**
	 * The attempt under way ends: on the failed download's notice (its retry) the kept address is
	 * opened again, so the download starts anew, and the screen closes; on an offer the user turned
	 * it down: the answer is recorded and the screen closes.
	 */
	public void cancelUpgrade()
	{
		if (this.retrying) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			dismissDialog();
			return;
		}
		handleUpgradeChoice(this, false);
	}

	/** Closes the offer's dialog, and with it the screen. */
	public void dismissDialog()
	{
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		} else {
			finish();
		}
	}

	/** What is kept of the offer is cleared (the user left it). */
	public void cleanup()
	{
		clearUpgradeData(this);
	}

	/** The user would not take a required upgrade: the app closes. */
	public void onExit()
	{
		if (this.app != null) {
			this.app.exit();
		}
	}

	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
	}

	/** Records that the upgrade offer was shown. */
	public static void saveUpgradeState(Context context)
	{
		prefs(context).edit().putBoolean("upgrade_shown", true).putLong("upgrade_time", System.currentTimeMillis()).commit();
	}

	/** Records the user's answer to the offer and closes the screen: true to be offered it again later, false when turned down. */
	public static void handleUpgradeChoice(Context context, boolean upgrade)
	{
		prefs(context).edit().putBoolean("upgrade_accepted", upgrade).commit();
		if (context instanceof Activity) {
			((Activity)context).finish();
		}
	}

	public static void clearUpgradeData(Context context)
	{
		prefs(context).edit().clear().commit();
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		this.url = getIntent().getStringExtra("StrUrl");
		String title = getIntent().getStringExtra("StrTitle");
		String desc = getIntent().getStringExtra("StrUpgradeDesc");
		int type = getIntent().getIntExtra("iUpgradeType", 0);
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(TextUtils.isEmpty(title) ? getString(R.string.upgrade_default_title) : title);
		String keptUrl = prefs(this).getString("upgrade_url", null);
		if (getIntent().getIntExtra("activity_type", 0) == ACTIVITY_TYPE_DOWNLOAD_FAILED && !TextUtils.isEmpty(keptUrl)) {
			// the failed download's notice: download the kept offer again, or drop it
			this.url = keptUrl;
			this.retrying = true;
			builder.setMessage(R.string.upgrade_download_failed)
					.setPositiveButton(R.string.upgrade_retry, new UpgradeRetryClickListener(this))
					.setNegativeButton(R.string.button_cancel, new UpgradeCleanupClickListener(this));
		} else if (type != 0 && TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(desc)) {
			// an offer with nothing to download: it is only told
			builder.setMessage(desc).setPositiveButton(R.string.upgrade_ok, new UpgradeOkClickListener(this));
		} else if (type == 0 || TextUtils.isEmpty(this.url)) {
			builder.setMessage(R.string.upgrade_latest)
					.setPositiveButton(R.string.upgrade_ok, new UpgradeFinishClickListener(this))
					.setOnKeyListener(new UpgradeKeyListener(this));
		} else {
			builder.setMessage(desc == null ? "" : desc)
					.setPositiveButton(R.string.upgrade_now, new UpgradeOpenUrlListener(this));
			if (type == UPGRADE_TYPE_FORCED) {
				builder.setCancelable(false)
						.setNegativeButton(R.string.upgrade_exit, new UpgradeCancelClickListener(this))
						.setOnKeyListener(new UpgradeExitKeyListener(this));
			} else {
				builder.setNegativeButton(R.string.upgrade_later, new UpgradeLaterClickListener(this))
						.setNeutralButton(R.string.upgrade_not_now, new UpgradeNotNowClickListener(this))
						.setOnKeyListener(new UpgradeBackKeyListener(this));
			}
			saveUpgradeState(this);
			// kept for the failed download's notice, whose retry opens it again
			prefs(this).edit().putString("upgrade_url", this.url).commit();
		}
		this.dialog = builder.create();
		this.dialog.setOnDismissListener(new UpgradeDismissListener2(this));
		this.dialog.show();
		return true;
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.dialog != null) {
			this.dialog.setOnDismissListener(null);
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
		}
		super.doOnDestroy();
	}
}
