package com.tencent.mobileqq.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.tencent.mobileqq.app.FrameTabSelectionListener;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.mobileqq.widget.QQTabHost;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mqq.app.BaseActivity;
import unnamed.CancelUpgradeListener;
import unnamed.ConfirmUpgradeListener;
import unnamed.DbUpgradeTask;
import unnamed.UpgradeDialogDismissListener;
import unnamed.UpgradeHandler;

/**
 * The app's start and main window, loaded by SplashActivity through reflection. With no signed-in
 * account (and none saved with auto sign-in) it opens the sign-in screen; else, once the databases
 * of the old version are carried over (when the user agrees), it shows the tabs of the app's
 * frames in the host activity.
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
	/** Takes the carry-over task's progress, text and end (UpgradeHandler) on the main thread. */
	public final Handler handler;
	public ProgressDialog upgradeProgressDilog;
	/** Asks whether the databases of the old version are to be carried over. */
	public Dialog upgradeAlertDilog;
	/** The runtime of the host activity. */
	public QQAppInterface app;
	/** The databases of the old version ("uin.old.db") still on the device. */
	public List<File> allDB = new ArrayList<File>();
	private TextView[] tabs;
	private QQTabHost tabHost;
	private int currentTab = -1;

	public SplashActivityCore(BaseActivity activity) {
		hostActivity = activity;
		handler = new UpgradeHandler(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		s_isSplashShowed = true;
		if (hostActivity.getAppRuntime() instanceof QQAppInterface)
			app = (QQAppInterface) hostActivity.getAppRuntime();
		((FrameActivity) hostActivity).app = app;
		if (app != null && !app.isLogin())
			autoLogin();
		if (app == null || !app.isLogin()) {
			// no signed-in account: the sign-in screen, as the guide screens' openMainOrLogin does
			hostActivity.startActivity(new Intent(hostActivity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			hostActivity.finish();
			return;
		}
		allDB.clear();
		File[] dbs = hostActivity.getDatabasePath("x").getParentFile().listFiles();
		if (dbs != null) {
			for (File f : dbs) {
				if (f.getName().endsWith(".old.db"))
					allDB.add(f);
			}
		}
		if (allDB.isEmpty())
			startNextActivity();
		else
			showUpgradeAlert();
	}

	/** Signs in again the last signed-in account of this device when its auto sign-in is on. */
	private void autoLogin() {
		List<SimpleAccount> accounts = app.getApplication() == null ? null : app.getApplication().getAllAccounts();
		if (accounts == null || accounts.isEmpty())
			return;
		SimpleAccount last = accounts.get(0);
		if (SharedPreUtils.getBooleanPref(hostActivity, last.getUin(), "auto_login", false))
			app.login(last);
	}

	/** Asks whether the old version's databases are to be carried over into this version's. */
	private void showUpgradeAlert() {
		upgradeAlertDilog = new AlertDialog.Builder(hostActivity).setTitle(R.string.db_upgrade_title)
				.setMessage(R.string.db_upgrade_ask)
				.setPositiveButton(R.string.db_upgrade_confirm, new ConfirmUpgradeListener(this))
				.setNegativeButton(R.string.db_upgrade_skip, new CancelUpgradeListener(this)).create();
		upgradeAlertDilog.setCancelable(false);
		upgradeAlertDilog.show();
	}

	/** Carries the old databases over, showing the progress (its button stops the carry-over). */
	public void confirmUpgrad() {
		upgradeProgressDilog = new ProgressDialog(hostActivity);
		upgradeProgressDilog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		upgradeProgressDilog.setMax(100);
		upgradeProgressDilog.setCancelable(false);
		upgradeProgressDilog.setMessage(hostActivity.getString(R.string.db_upgrade_ask));
		upgradeProgressDilog.setButton(DialogInterface.BUTTON_NEGATIVE, hostActivity.getString(R.string.db_upgrade_stop),
				new UpgradeDialogDismissListener(this));
		upgradeProgressDilog.show();
		new Thread(new DbUpgradeTask(this, false), "DbUpgradeTask").start();
	}

	/** Carries nothing over: the old databases are deleted and the main window opens. */
	public void cancelUpgrade() {
		new Thread(new DbUpgradeTask(this, true), "DbUpgradeTask").start();
	}

	/**
	 * Shows the main window with its tabs, the one the intent names ("tab_index") selected: a tapped
	 * tab is shown, and the shown tab tapped again tells its frame (FrameTabSelectionListener).
	 */
	public void startNextActivity() {
		if (upgradeProgressDilog != null && upgradeProgressDilog.isShowing()) {
			upgradeProgressDilog.dismiss();
		}
		hostActivity.setContentView(R.layout.main_activity);
		tabs = new TextView[] { (TextView) hostActivity.findViewById(R.id.tab_conversation),
				(TextView) hostActivity.findViewById(R.id.tab_contacts), null,
				(TextView) hostActivity.findViewById(R.id.tab_setting) };
		tabHost = (QQTabHost) hostActivity.findViewById(R.id.tab_host);
		tabHost.addOnTabSelectionListener(new QQTabHost.OnTabSelectionListener() {
			@Override
			public void onTabSelected(int previous, int selected, QQTabHost host) {
				selectTab(Arrays.asList(tabs).indexOf(host.getChildAt(selected)));
			}
		});
		tabHost.addOnTabSelectionListener(new FrameTabSelectionListener((FrameActivity) hostActivity));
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
		tabHost.setCurrentTab(tabHost.indexOfChild(tabs[index]));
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
