package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.Frame;
import com.tencent.mobileqq.app.FrameActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mqq.app.BaseActivity;

/**
 * The app's main window, loaded by SplashActivity through reflection. It shows the tabs of the
 * app's frames in the host activity.
 */
public class SplashActivityCore {
	private static final String TAG = "SplashActivityCore";
	/** The extra that names the tab the main window shows, and the tabs' indexes in it. */
	public static final String EXTRA_TAB_INDEX = "tab_index";
	public static final int TAB_CONVERSATION = 0;
	public static final int TAB_CONTACTS = 1;
	/** The nearby (plug-ins) tab of other versions; this window has none, so it shows the messages. */
	public static final int TAB_NEARBY = 2;
	public static final int TAB_SETTING = 3;
	/** The tags of the tabs' frames in the host window, by tab index (2, the plug-ins tab of other versions, is not shown). */
	private static final String[] TAGS = { "conversation", "contacts", null, "setting" };
	private static final String[] SHORTCUT_PROVIDERS = {
			"content://com.android.launcher.settings/favorites?notify=true",
			"content://com.android.launcher2.settings/favorites?notify=true" };

	public static boolean s_isSplashShowed = false;

	public final BaseActivity hostActivity;
	public final Handler handler = new Handler();
	public ProgressDialog upgradeProgressDilog;
	/** Asks whether the databases of the old version are to be carried over. */
	public Dialog upgradeAlertDilog;
	/** The runtime of the host activity. */
	public QQAppInterface app;
	/** The databases of the old version ("uin.old.db") still on the device. */
	public List<File> allDB = new ArrayList<File>();
	private TextView[] tabs;
	private int currentTab = -1;

	public SplashActivityCore(BaseActivity activity) {
		hostActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		s_isSplashShowed = true;
		if (hostActivity.getAppRuntime() instanceof QQAppInterface)
			app = (QQAppInterface) hostActivity.getAppRuntime();
		((FrameActivity) hostActivity).app = app;
		allDB.clear();
		File[] dbs = hostActivity.getDatabasePath("x").getParentFile().listFiles();
		if (dbs != null) {
			for (File f : dbs) {
				if (f.getName().endsWith(".old.db"))
					allDB.add(f);
			}
		}
		startNextActivity();
	}

	/** Shows the main window with its tabs, the one the intent names ("tab_index") selected. */
	public void startNextActivity() {
		if (upgradeProgressDilog != null && upgradeProgressDilog.isShowing()) {
			upgradeProgressDilog.dismiss();
		}
		hostActivity.setContentView(R.layout.main_activity);
		tabs = new TextView[] { (TextView) hostActivity.findViewById(R.id.tab_conversation),
				(TextView) hostActivity.findViewById(R.id.tab_contacts), null,
				(TextView) hostActivity.findViewById(R.id.tab_setting) };
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == null)
				continue;
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
		}
		selectTab(tabIndexOf(hostActivity.getIntent()));
	}

	/**
	 * The tab an intent names with "tab_index" (0 messages, 1 contacts, 2 the plug-ins tab of other
	 * versions, 3 settings); the message tab when it names none that this window has.
	 */
	static int tabIndexOf(Intent intent) {
		int index = intent == null ? TAB_CONVERSATION : intent.getIntExtra(EXTRA_TAB_INDEX, TAB_CONVERSATION);
		return index >= 0 && index < TAGS.length && TAGS[index] != null ? index : TAB_CONVERSATION;
	}

	/** The main window was started again (MainActivity hands its starts on here): it shows the tab the intent names. */
	public void onNewIntent(Intent intent) {
		if (tabs != null && intent != null && intent.hasExtra(EXTRA_TAB_INDEX))
			selectTab(tabIndexOf(intent));
	}

	private static Frame newFrame(int index) {
		switch (index) {
		case TAB_CONTACTS:
			return new Contacts();
		case TAB_SETTING:
			return new QQSetting();
		default:
			return new Conversation();
		}
	}

	void selectTab(int index) {
		if (index == currentTab)
			return;
		currentTab = index;
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] != null)
				tabs[i].setSelected(i == index);
		}
		FrameActivity host = (FrameActivity) hostActivity;
		String tag = TAGS[index];
		if (host.getFrame(tag) == null) {
			host.addFrame(tag, newFrame(index));
			((ViewGroup) host.findViewById(R.id.frame_container)).addView(host.getFrameView(tag));
		}
		for (String t : TAGS) {
			if (t != null && host.getFrame(t) != null)
				host.getFrameView(t).setVisibility(t.equals(tag) ? View.VISIBLE : View.GONE);
		}
		host.setCurrentFrame(tag);
		if (QLog.isColorLevel())
			QLog.d(TAG, QLog.CLR, "selectTab " + index);
	}

	public void onResume() {
		s_isSplashShowed = false;
	}

	public void onDestroy() {
		if (upgradeProgressDilog != null && upgradeProgressDilog.isShowing()) {
			upgradeProgressDilog.dismiss();
		}
	}

	/** Whether the launcher holds a shortcut with one of the given titles. */
	public static boolean hasShortCut(Context context, String[] titles) {
		for (String provider : SHORTCUT_PROVIDERS) {
			for (String title : titles) {
				Cursor cursor = null;
				try {
					cursor = context.getContentResolver().query(Uri.parse(provider), new String[] { "title" }, "title=?", new String[] { title }, null);
					if (cursor != null && cursor.getCount() > 0)
						return true;
				} catch (Exception e) {
					if (QLog.isColorLevel())
						QLog.d(TAG, QLog.CLR, "hasShortCut " + provider, e);
				} finally {
					if (cursor != null)
						cursor.close();
				}
			}
		}
		return false;
	}
}
