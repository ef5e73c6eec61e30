/*
 * Help settings screen with a help row and a contact row, each given a listener that receives this
 * activity. onCreate chooses the user number: the "cur_uin" extra first, replaced by app's current
 * uin when the user is logged in. Every startActivityForResult call made from here passes that
 * number on as "cur_uin". When the Intent carries data and the user is logged in, it also appends
 * sid and the app's versionName as adtag to the URI.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import unnamed.HelpRowClickListener;
import unnamed.ContactRowClickListener;

public class HelpSettingActivity extends IphoneTitleBarActivity {
	private View hr;
	private View cr;
	/**
	 * Stays empty when neither the extra nor a login supplies a number.
	 */
	private String uin = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpsetting);
		setTitle(R.string.help_setting_title);

		if (getIntent().hasExtra("cur_uin")) {
			uin = getIntent().getStringExtra("cur_uin");
		}
		// Login wins over the extra: an extra of "100" with logged-in uin "200" gives "200".
		if (app.isLogin() && app.getCurrentUin() != null) {
			uin = app.getCurrentUin();
		}
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		intent.putExtra("cur_uin", uin);

		// Unless isMoveTaskToBack returns true for this Intent, FLAG_ACTIVITY_NO_USER_ACTION keeps
		// the launch from counting as a user action, so onUserLeaveHint is not called.
		if (!BaseActivity.isMoveTaskToBack(this, intent)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		}
		Uri uri = intent.getData();
		PackageInfo info = null;
		if (uri != null && app.isLogin()) {
			PackageManager pm = this.getPackageManager();
			Uri u = null;
			try {
				info = pm.getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (info != null) {
				// The values are joined with "&", so data such as "x?a=1" becomes
				// "x?a=1&sid=S&adtag=V".
				u = Uri.parse(uri.toString() + "&sid="
						+ app.getSid() + "&adtag="
						+ info.versionName);
			} else {
				// Without package info, only sid is appended.
				u = Uri.parse(uri.toString() + "&sid="
						+ app.getSid());
			}
			intent.setData(u);

		}
		super.startActivityForResult(intent, requestCode);
	}

	private void initViews() {
		hr = findViewById(R.id.tHelp_setting_help);
		cr = findViewById(R.id.tHelp_setting_contact);

		hr.setOnClickListener(new HelpRowClickListener(this));

		cr.setOnClickListener(new ContactRowClickListener(this));
	}

}
