/*
 * Base activity that the app's screens extend to share lifecycle bookkeeping, navigation and
 * feedback helpers. onCreate makes sure the global Configuration exists, restores the intent
 * stored by the save-state hooks and records the screen size in static fields. It also registers
 * one receiver for storage-card events and for the app's exit broadcast, and onDestroy unregisters
 * it. Every navigation helper sets the going flag and onResume clears it, so only one transition
 * starts per visit. Toasts are throttled, and the tips and loading views are created once content
 * is set.
 */
package com.tencent.qqpicshow.ui.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqpicshow.Configuration;
import com.tencent.qqpicshow.PhotoEdit.R;
import com.tencent.qqpicshow.mgr.ResourceManager;
import com.tencent.qqpicshow.ui.view.CenterTips;
import com.tencent.qqpicshow.ui.view.LoadingView;
import com.tencent.qqpicshow.util.Util;
import com.tencent.snslib.statistics.TSLog;

import java.util.List;

public class BaseActivity extends PEBaseQQActivity {

	/**
	 * True between onResume and onPause; the storage receiver shows its alert only while this is
	 * set.
	 */
	protected boolean isActive;
	protected Intent savedIntent;

	// 是否正走向下一个页面
	protected boolean going = false;

	/**
	 * Action of the app-wide exit broadcast; every BaseActivity that receives it finishes itself.
	 */
	private final static String QQ_PICSHOW_EXIT_BROADCAST = "com.tencent.qqpicshow.exit";

	/**
	 * Static, so every screen shares the metrics recorded by whichever activity ran onCreate last;
	 * they stay 0 until the first onCreate.
	 */
	public static float mScreenDensity = 0f;
	public static int mScreenHeight = 0;
	public static int mScreenWidth = 0;
	
	protected CenterTips mCenterTips;
	protected LoadingView mLoadingView;
	/**
	 * Set in onCreate and onResume and cleared in onPause. Because it is static, it reflects the
	 * last such lifecycle call made by any BaseActivity.
	 */
	public static boolean mIsForground = false;
	private static boolean mIsRegisterReceiver = false;

	private AlertDialog mAlertDialog;

	/**
	 * Called after each setContentView overload so the tips and loading views exist once a layout
	 * is set; showToast and the loading helpers rely on them.
	 */
	private void initTipsLoading(){
		if (mCenterTips == null)
			mCenterTips = new CenterTips();
		if (mLoadingView == null)
			mLoadingView = new LoadingView(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initTipsLoading();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initTipsLoading();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initTipsLoading();
	}

	public CenterTips getCenterTips() {
		if (mCenterTips == null)
			mCenterTips = new CenterTips();
		return mCenterTips;
	}

	/**
	 * Both save hooks store savedIntent under the key that onCreate reads back, so a recreated
	 * screen keeps the intent it was first started with.
	 */
	@Override
	public void IOnSaveInstanceState(Bundle outState) {
		TSLog.d("onSaveInstanceState: " + this.getClass().getSimpleName());
		if (savedIntent != null) {
			outState.putParcelable("saved_intent", savedIntent);
		}
		super.IOnSaveInstanceState(outState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		TSLog.d("onSaveInstanceState: " + this.getClass().getSimpleName());
		if (savedIntent != null) {
			outState.putParcelable("saved_intent", savedIntent);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TSLog.d("onCreate: " + this.getClass().getSimpleName());
		mIsForground = true;
		initAllSource();
		ResourceManager.getInstance(this);
		// After recreation the intent comes from saved state instead of getIntent(), which keeps
		// the one stored by the save hooks.
		if (savedInstanceState != null) {
			savedIntent = (Intent) savedInstanceState.get("saved_intent");
			TSLog.d("load saved_intent");
		} else {
			savedIntent = getIntent();
		}

		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mScreenDensity = dm.density;
		registerSDCardListener();
	}

	public boolean IIsWrapContent() {
		return false;
	}

	/**
	 * Treats an IllegalArgumentException from getInstance as Configuration not yet being
	 * initialized, and then initializes it with the application context.
	 */
	public void initAllSource() {
		try {
			Configuration.getInstance();
		} catch (IllegalArgumentException e) {
			Configuration.init((Application) getApplicationContext());
		}
	}

	@Override
	protected void onResume() {
		mIsForground = true;
		super.onResume();
		TSLog.d("onResume: " + this.getClass().getSimpleName());
		isActive = true;
		going = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TSLog.d("onPause: " + this.getClass().getSimpleName());
		isActive = false;
		mIsForground = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TSLog.d("onDestroy: " + this.getClass().getSimpleName());
		// unregisterReceiver removes the receiver from both filters it was registered with in
		// registerSDCardListener.
		if(mIsRegisterReceiver){
			unregisterReceiver(sdcardListener);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void gotoActivity(Intent intent) {
		gotoActivity(intent, 1);
	}

	/**
	 * direction picks the transition: positive slides left, negative slides right, and zero
	 * disables animation. While going is true further calls are ignored until onResume resets it,
	 * so a double tap cannot start two screens.
	 */
	public void gotoActivity(Intent intent, int direction) {
		if (!going) {
			going = true;
			startActivity(intent);
			if (direction > 0)
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			else if (direction < 0)
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_right_out);
			else
				overridePendingTransition(0, 0);
		}
	}

	public void popupActivity(Intent intent) {
		if (!going) {
			going = true;
			startActivity(intent);
			overridePendingTransition(R.anim.bottom_in,
					R.anim.disappear_slowly);
		}
	}

	public void popupActivityForResult(Intent intent, int requestCode) {
		if (!going) {
			going = true;
			startActivityForResult(intent, requestCode);
			overridePendingTransition(R.anim.bottom_in,
					R.anim.disappear_slowly);
		}
	}

	public void gotoActivityForResult(Intent intent, int requestCode) {
		if (!going) {
			going = true;
			startActivityForResult(intent, requestCode);
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_left_out);
		}
	}

	public void notifyCaptureResult(String filename) {

	}

	private long toastTextTime = 0L;

	/**
	 * Shows at most one toast per 2000 ms, and all overloads share toastTextTime. For example,
	 * calls at 10000 and 11500 show only the first, and a call at 12001 shows again. Because
	 * toastTextTime starts at 0, the first call always shows.
	 */
	public void showToast(String text) {
		long cur = System.currentTimeMillis();
		if (cur - toastTextTime > 2000L) {
			mCenterTips.showTopTips(this, text, 20, 0);
			toastTextTime = cur;
		}
	}

	public void showToast(String text, int top) {
		long cur = System.currentTimeMillis();
		if (cur - toastTextTime > 2000L) {
			// top is given in dp and converted to pixels for the vertical offset of the tip.
			mCenterTips.showTopTips(this, text, 20, Util.dip2px(this, top));
			toastTextTime = cur;
		}
	}

	public void showToast(int text) {
		showToast(getString(text));
	}

	public void dismissLoadingView() {
		// Skipped once the activity is finishing. The work is posted to the UI thread, so callers
		// may use this from any thread.
		if (!isFinishing()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						mLoadingView.dismissTips();
					} catch (Exception e) {
						e.printStackTrace();
						TSLog.d("dismissLoadingView exception:");
					}
				}
			});
		}
	}

	public void showLoadingView(final String text) {
		if (!isFinishing()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mLoadingView.showLoadingView(text);
				}
			});
		}
	}

	public void showSdAlertDialog() {
		showToast("存储卡被拔出，操作失败");
	}
	
	private void simulateHomePressed() {
		Intent homeIntent = new Intent(Intent.ACTION_MAIN);
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		homeIntent.addCategory(Intent.CATEGORY_HOME);
		this.startActivity(homeIntent);
	}

	protected void hideSdAlertDialog() {
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
	}

	public boolean sdcardAvailable() {
		// Only the fully mounted state counts; read-only media or any other state returns false.
		String status = Environment.getExternalStorageState();
		TSLog.d(status);
		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
	
	protected void onExitBroadcast(){
		TSLog.d("onExit :" + this.getClass().getSimpleName() + "  finish()");
		finish();
	}

	private void registerSDCardListener() {
		IntentFilter iFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		iFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		iFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// With a data scheme set, this filter only matches intents whose data uses the file
		// scheme, as the media broadcasts do.
		iFilter.addDataScheme("file");
		registerReceiver(sdcardListener, iFilter);
		mIsRegisterReceiver = true;
		
		// The exit broadcast carries no such data, so it needs its own filter without a scheme to
		// reach the same receiver.
		iFilter = new IntentFilter(QQ_PICSHOW_EXIT_BROADCAST);
		registerReceiver(sdcardListener, iFilter);
	}

	private final BroadcastReceiver sdcardListener = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			TSLog.d("sdcard action:::::" + action);
			if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
				hideSdAlertDialog();
			} else if (Intent.ACTION_MEDIA_REMOVED.equals(action)
					|| Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
					|| Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
				// The removal notice appears only if this activity is the top activity of the
				// front task and is resumed, so screens in the background stay quiet.
				if(isTopApp(BaseActivity.this) && isActive){
					showSdAlertDialog();
				}
			} else if(QQ_PICSHOW_EXIT_BROADCAST.equals(action)){
				onExitBroadcast();
			}
		}
	};
	
	/**
	 * Compares the class name of the top activity in the first running task with the class of the
	 * given context. Only the first of up to five tasks is checked, and a null or empty list
	 * yields false.
	 */
	public static boolean isTopApp(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(5);
		boolean isTop = false;
		if (null != taskInfo && !taskInfo.isEmpty()) {
			ComponentName componentName = taskInfo.get(0).topActivity;
			String topActivityName = componentName.getClassName();
			TSLog.i("top activity:" + topActivityName);
			TSLog.i("current activity:" + context.getClass().getName());

			if (context.getClass().getName().equals(topActivityName)) {
				isTop = true;
			}
		}
		return isTop;
	}

}
