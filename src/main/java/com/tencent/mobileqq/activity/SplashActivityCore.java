package com.tencent.mobileqq.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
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
	/** The tag of the contacts tab's frame in the host window. */
	private static final String TAG_CONTACTS = "contacts";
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

	/** Shows the main window with its tabs, the first one selected. */
	public void startNextActivity() {
		if (upgradeProgressDilog != null && upgradeProgressDilog.isShowing()) {
			upgradeProgressDilog.dismiss();
		}
		hostActivity.setContentView(R.layout.main_activity);
		tabs = new TextView[] { (TextView) hostActivity.findViewById(R.id.tab_conversation),
				(TextView) hostActivity.findViewById(R.id.tab_contacts) };
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectTab(index);
				}
			});
		}
		selectTab(0);
	}

	void selectTab(int index) {
		if (index == currentTab)
			return;
		currentTab = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		FrameActivity host = (FrameActivity) hostActivity;
		if (index == 1 && host.getFrame(TAG_CONTACTS) == null) {
			host.addFrame(TAG_CONTACTS, new Contacts());
			((ViewGroup) host.findViewById(R.id.frame_container)).addView(host.getFrameView(TAG_CONTACTS));
		}
		if (host.getFrame(TAG_CONTACTS) != null)
			host.getFrameView(TAG_CONTACTS).setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		if (index == 1)
			host.setCurrentFrame(TAG_CONTACTS);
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
