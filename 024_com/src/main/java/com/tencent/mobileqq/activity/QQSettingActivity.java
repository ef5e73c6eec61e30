/*
 * Builds the settings screen for one account, identified by currentUin. onCreate takes the uin
 * from the "cur_uin" extra, but a logged-in account's uin takes its place. It then finds each row,
 * attaches click listeners and loads three checkboxes from the default SharedPreferences. Two of
 * those keys end in the uin, so their values are kept per account. Every activity started for a
 * result from here gets the uin, possibly a flag, and, for a data URI while logged in, extra sid
 * and adtag query parameters. The refresh helpers turn stored preferences into label text.
 */
package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.ConfigInfo;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.widget.MyCheckBox;

import unnamed.TipsPushClickListener;
import unnamed.JumpClickListener;
import unnamed.AccountClickListener;
import unnamed.SkinClickListener;
import unnamed.ThemeClickListener;
import unnamed.GlobalSoundCheckChangeListener;
import unnamed.NotifyCheckChangeListener;
import unnamed.FriendNotifyCheckChangeListener;
import unnamed.PrivacyClickListener;
import unnamed.AboutClickListener;

public class QQSettingActivity extends IphoneTitleBarActivity {
	private View feedbackItem;

	/**
	 * Stays empty when neither the intent nor the app supplies a uin, and the per-account keys
	 * then reduce to their bare resource prefix.
	 */
	public String currentUin = "";
	private View privacyItem;
	private View pushTipsView; // qqtips
	private View accountItem; // 账号
	private View aboutItem;
	private View skinItem; // 皮肤片
	private View themeItem;
	public MyCheckBox notifyCheckBox;
	public MyCheckBox friendNotifyCheckBox;
	public MyCheckBox globalSoundCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qqsetting);
		setTitle(R.string.setting);

		Intent intent = getIntent();
		if (intent.hasExtra("cur_uin"))
			currentUin = getIntent().getStringExtra("cur_uin");
		// This check runs after the intent extra is read, so a logged-in account's uin wins over
		// whatever the caller passed.
		if (app.getAccount() != null && app.getCurrentAccountUin() != null) {
			currentUin = app.getCurrentAccountUin();
		}


		// While this screen is in front, the volume keys adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		pushTipsView = findViewById(R.id.qqtips_push);
		// A disabled feature only hides the row. The view must still exist in the layout, because
		// it is given a listener below.
		if (!ConfigInfo.CONF_QQTIPS_PUSH) {
			pushTipsView.setVisibility(View.GONE);
		}

		accountItem = findViewById(R.id.setting_account);
		skinItem = findViewById(R.id.setting_skin);
		notifyCheckBox = (MyCheckBox) findViewById(R.id.Notify_checkbox);
		friendNotifyCheckBox = (MyCheckBox) findViewById(R.id.friend_Notify_checkbox);
		themeItem = findViewById(R.id.setting_theme);
		globalSoundCheckBox = (MyCheckBox) findViewById(R.id.global_message_sound_checkbox);
		privacyItem = findViewById(R.id.setting_privacy);
		aboutItem = findViewById(R.id.about_qq);
		feedbackItem = findViewById(R.id.help_feedback);


		pushTipsView.setOnClickListener(new TipsPushClickListener(this));
		accountItem.setOnClickListener(new AccountClickListener(this));
		skinItem.setOnClickListener(new SkinClickListener(this));
		themeItem.setOnClickListener(new ThemeClickListener(this));


		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(app.getApp());
		// Global sound uses one key for all accounts and defaults to off.
		boolean globalSound = sharedPreferences.getBoolean(
				getString(R.string.app_global_enable_sound), false);
		globalSoundCheckBox.setChecked(globalSound);
		globalSoundCheckBox.setOnCheckedChangeListener(new GlobalSoundCheckChangeListener(this, sharedPreferences));

		// The key is the resource string followed by the uin, for example the prefix plus "12345".
		// A setting never saved counts as enabled.
		boolean b = sharedPreferences.getBoolean(
				getString(R.string.app_enable_notify) + currentUin, true);
		notifyCheckBox.setChecked(b);
		// Each listener gets this same SharedPreferences instance, the one the initial state was
		// read from.
		notifyCheckBox.setOnCheckedChangeListener(new NotifyCheckChangeListener(this, sharedPreferences));
		/**
		 * 接受好友消息
		 */
		boolean friendNotifyB = sharedPreferences.getBoolean(
				getString(R.string.app_enable_friend_notify) + currentUin, true);
		friendNotifyCheckBox.setChecked(friendNotifyB);
		friendNotifyCheckBox.setOnCheckedChangeListener(new FriendNotifyCheckChangeListener(this, sharedPreferences));


		privacyItem.setOnClickListener(new PrivacyClickListener(this));
		aboutItem.setOnClickListener(new AboutClickListener(this));
		feedbackItem.setOnClickListener(new JumpClickListener(this));
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Loads both arrow drawables and sets alpha 255, which is fully opaque.
		Drawable d = getResources().getDrawable(R.drawable.more_arrow);
		d.setAlpha(255);
		Drawable bd = getResources().getDrawable(R.drawable.more_arrow_1);
		bd.setAlpha(255);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Every started activity receives the current uin, so it works with the same account.
		intent.putExtra("cur_uin", currentUin);

		// Unless isMoveTaskToBack says otherwise, FLAG_ACTIVITY_NO_USER_ACTION stops Android from
		// calling onUserLeaveHint on this activity during the switch.
		if (!BaseActivity.isMoveTaskToBack(QQSettingActivity.this, intent)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		}

		Uri data = intent.getData();
		if (data != null && app.getAccount() != null) {
			PackageManager packageManager = this.getPackageManager();
			PackageInfo packageInfo;
			try {
				packageInfo = packageManager
						.getPackageInfo(this.getPackageName(), 0);
			} catch (NameNotFoundException e) {
				// If this app's own package info cannot be read, the URL still gets sid and leaves
				// out adtag.
				e.printStackTrace();
				packageInfo = null;
			}
			String url;
			if (packageInfo != null) {
				url = data.toString() + "&sid=" + app.getSid()
						+ "&adtag=" + packageInfo.versionName;
			} else {
				url = data.toString() + "&sid=" + app.getSid();
			}
			intent.setData(Uri.parse(url));
		}
		super.startActivityForResult(intent, requestCode);

	}

	/**
	 * Repeats the view lookup, listeners and checkbox setup from onCreate, without the uin and
	 * volume steps. currentUin must already be set, because the notify keys depend on it.
	 */
	private void initViews() {
		pushTipsView = findViewById(R.id.qqtips_push);
		if (!ConfigInfo.CONF_QQTIPS_PUSH) { // 特性配置
			pushTipsView.setVisibility(View.GONE);
		}

		accountItem = findViewById(R.id.setting_account); // 账号状态
		skinItem = findViewById(R.id.setting_skin); // 皮肤

		notifyCheckBox = (MyCheckBox) findViewById(R.id.Notify_checkbox);
		friendNotifyCheckBox = (MyCheckBox) findViewById(R.id.friend_Notify_checkbox); // 接收好友消息
		themeItem = findViewById(R.id.setting_theme); // 主题
		globalSoundCheckBox = (MyCheckBox) findViewById(R.id.global_message_sound_checkbox); // 全局消息声音
		privacyItem = findViewById(R.id.setting_privacy); // 隐私
		aboutItem = findViewById(R.id.about_qq);
		feedbackItem = findViewById(R.id.help_feedback);


		pushTipsView.setOnClickListener(new TipsPushClickListener(this)); // QQ提示条推送
		accountItem.setOnClickListener(new AccountClickListener(this));
		skinItem.setOnClickListener(new SkinClickListener(this));
		themeItem.setOnClickListener(new ThemeClickListener(this));

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(app.getApp());

		/**
		 * 全局消息声音
		 */
		boolean globalSound = sharedPreferences.getBoolean(
				getString(R.string.app_global_enable_sound), false);
		globalSoundCheckBox.setChecked(globalSound);
		globalSoundCheckBox.setOnCheckedChangeListener(new GlobalSoundCheckChangeListener(this, sharedPreferences));
		/** 接受消息设置*/
		boolean b = sharedPreferences.getBoolean(
				getString(R.string.app_enable_notify) + currentUin, true);

		notifyCheckBox.setChecked(b);
		notifyCheckBox.setOnCheckedChangeListener(new NotifyCheckChangeListener(this, sharedPreferences));
		/**
		 * 接受好友消息
		 */
		boolean friendNotifyB = sharedPreferences.getBoolean(
				getString(R.string.app_enable_friend_notify) + currentUin, true);
		friendNotifyCheckBox.setChecked(friendNotifyB);
		friendNotifyCheckBox.setOnCheckedChangeListener(new FriendNotifyCheckChangeListener(this, sharedPreferences));

		privacyItem.setOnClickListener(new PrivacyClickListener(this));
		aboutItem.setOnClickListener(new AboutClickListener(this));
		feedbackItem.setOnClickListener(new JumpClickListener(this));
	}

	/**
	 * Reads a per-account flag that defaults to false. False shows the online label and true shows
	 * the stealth label.
	 */
	private void refreshAccountStatusText() {
		String text;
		TextView accountTextView = (TextView) findViewById(R.id.setting_account_desc);
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(app.getApp());
		boolean slientStatus = sharedPreferences.getBoolean(
				getString(R.string.app_slient_status) + currentUin
						, false);
		if (slientStatus == false) {
			text = getString(R.string.online_status_online); // 在线
		} else {
			text = getString(R.string.online_status_stealth); // 隐身
		}
		accountTextView.setText(text);

	}

	private void refreshSkinName() {
		TextView skinTextView = (TextView) findViewById(R.id.setting_skin_desc);
		// The skin name comes from a separate private "skin" preferences file, with
		// "qq_skin_1_blue" as the default.
		SharedPreferences sp = this.getSharedPreferences("skin", Context.MODE_PRIVATE);
		String currentSkin = sp.getString("skin", "qq_skin_1_blue");
		// The raw name is shown first and stays visible only when none of the five known suffixes
		// below match.
		skinTextView.setText(currentSkin);

		// Matching is on the end of the name, so a stored "pkg_qq_skin_3_black" still picks the
		// black label.
		if (currentSkin.endsWith("qq_skin_1_blue")) {
			skinTextView.setText(R.string.update_skin_blue);
		} else if (currentSkin.endsWith("qq_skin_2_pink")) {
			skinTextView.setText(R.string.update_skin_pink);
		} else if (currentSkin.endsWith("qq_skin_3_black")) {
			skinTextView.setText(R.string.update_skin_black);
		} else if (currentSkin.endsWith("qq_skin_4_snow")) {
			skinTextView.setText(R.string.update_skin_snow);
		} else if (currentSkin.endsWith("qq_skin_5_christmas")) {
			skinTextView.setText(R.string.update_skin_christmas);
		}
	}
}
