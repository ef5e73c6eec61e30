package com.tencent.mobileqq.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;

import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The main app's screens: each gets the app runtime (app) and lives through doOnCreate,
 * doOnResume, ... which subclasses override; the screen on top is sTopActivity.
 */
public class BaseActivity extends mqq.app.BaseActivity {
	private static final String TAG = "BaseActivity";
	public static BaseActivity sTopActivity;
	public static boolean sDebugOOM;
	/** Set when the screen locked itself (gesture password) until it is unlocked. */
	public static boolean hasLocked;
	/** Whether the whole app is in the background (no screen of it resumed). */
	public static boolean mAppBackground;
	/** The listener that watches for shakes to take a screen shot, while a screen is resumed. */
	public static ShakeListener sensorEventListener;
	/** The chat screen's default background, loaded at start so the first chat opens quickly. */
	public static Drawable sAIOBgCache;
	private static final List<String> sActivities = new ArrayList<String>();

	public QQAppInterface app;
	public boolean animating;
	/** When true this screen does not lock itself when the screen goes off. */
	public boolean suppressLock;
	public com.tencent.widget.immersive.SystemBarCompact mSystemBarComp;
	/** The screen's fling handler, when it has one: it holds the gesture layout its content goes in. */
	protected com.tencent.mobileqq.activity.fling.FlingGestureHandler mFlingHandler;
	protected boolean mCanLock = true;
	/** Whether the app was in the foreground when this screen last started (read by the gesture-lock checks). */
	public boolean mAppForground = true;
	/** Whether the screen asks for an immersive (tinted) status bar; full-screen screens clear it before doOnCreate. */
	protected boolean mActNeedImmersive = true;
	/** Whether the screen wants a translucent status bar; screens with a full-screen picture clear it before doOnCreate. */
	public boolean mNeedStatusTrans = true;
	/** The id of the skin this screen last applied (the one saved under "skin" then). */
	private String curSkinId;
	private Object onContextMenuClosedListener;
	/** Locks the app (gesture password) when the screen goes off while this screen is open; null until onCreate
	 * registers it (a screen made through onCreateNoRuntime, as the main window is, never does). */
	private android.content.BroadcastReceiver screenOffReceiver;

	/** Whether an intent moves the task back rather than opening a screen (it never does here). */
	public static boolean isMoveTaskToBack(Context context, Intent intent) {
		return intent != null && intent.getComponent() == null && Intent.ACTION_MAIN.equals(intent.getAction())
				&& intent.hasCategory(Intent.CATEGORY_HOME);
	}

	/** The names of the screens that are open, oldest first. */
	public static String getActivitys() {
		synchronized (sActivities) {
			return sActivities.toString();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synchronized (sActivities) {
			sActivities.add(getClass().getSimpleName());
		}
		if (getAppRuntime() instanceof QQAppInterface)
			app = (QQAppInterface) getAppRuntime();
		registerReceiver(screenOffReceiver = new unnamed.ScreenOffReceiver(this), new android.content.IntentFilter(Intent.ACTION_SCREEN_OFF));
		// the screen takes the saved skin, loading it when another one (or none) is loaded
		new com.tencent.mobileqq.skin.SkinEngine(this).resetThemeIfChanged(getCurSkinId());
		requestWindowFeature(getIntent());
		if (!doOnCreate(savedInstanceState))
			finish();
		else if (mActNeedImmersive)
			setImmersiveStatus();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		doOnNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		doOnStart();
		mAppForground = !mAppBackground && GesturePWDUtils.getAppForground(this);
		checkUnlockForSpecial();
		// back from the background (or started again after it): a set gesture password is asked first
		if (!mAppForground && mCanLock && app != null && GesturePWDUtils.getJumpLock(this, app.getAccount()))
			startUnlockActivity();
	}

	/** For a screen with its own gesture-lock rule on coming back (onStart); none by default. */
	protected void checkUnlockForSpecial() {
	}

	/** For a screen that acts when the screen goes off; nothing by default. */
	protected void receiveScreenOff() {
	}

	/** The screen went off (ScreenOffReceiver tells each screen). */
	public void onScreenOff() {
		receiveScreenOff();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sTopActivity = this;
		mAppBackground = false;
		doOnResume();
		if (!mAppForground)
			GesturePWDUtils.setAppForground(this, mAppForground = true);
	}

	@Override
	protected void onPause() {
		doOnPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		doOnStop();
		super.onStop();
		// no screen of the app is seen any more: the app went to the background
		if (!GesturePWDUtils.isAppOnForeground(this)) {
			mAppBackground = true;
			GesturePWDUtils.setAppForground(this, false);
		}
	}

	@Override
	protected void onDestroy() {
		doOnDestroy();
		if (screenOffReceiver != null)
			unregisterReceiver(screenOffReceiver);
		synchronized (sActivities) {
			sActivities.remove(getClass().getSimpleName());
		}
		if (sTopActivity == this)
			sTopActivity = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		doOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		doOnWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		doOnConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return doOnKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (!onBackEvent())
			doOnBackPressed();
	}

	protected boolean doOnCreate(Bundle savedInstanceState) {
		return true;
	}

	protected void doOnNewIntent(Intent intent) {
	}

	protected void doOnStart() {
	}

	protected void doOnResume() {
	}

	protected void doOnPause() {
	}

	protected void doOnStop() {
	}

	/** The runtime now serves another account: a screen that shows the account shows the new one. */
	protected void onAccountChanged() {
	}

	protected void doOnDestroy() {
	}

	protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
	}

	protected void doOnWindowFocusChanged(boolean hasFocus) {
	}

	protected void doOnConfigurationChanged(Configuration newConfig) {
	}

	protected boolean doOnKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/** The default back: leaves the screen. */
	protected void doOnBackPressed() {
		super.onBackPressed();
	}

	/** A screen that handles back itself returns true. */
	protected boolean onBackEvent() {
		return false;
	}

	/** Sets window features from the intent before the content is made; none by default. */
	protected void requestWindowFeature(Intent intent) {
	}

	protected boolean isWrapContent() {
		return true;
	}

	/** Tints the status bar once the content is made, for a screen that asks for immersive; none by default. */
	public void setImmersiveStatus() {
	}

	/** Gives the status bar the colour color (API 21 and up). */
	public void setImmersiveStatus(int color) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(color);
	}

	private mqq.app.QQPermissionCallback permissionCallback;

	/** Asks for run-time permissions; callback hears grant when all were allowed, else deny. */
	public void requestPermissions(mqq.app.QQPermissionCallback callback, int requestCode, String... permissions) {
		permissionCallback = callback;
		requestPermissions(permissions, requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mqq.app.QQPermissionCallback callback = permissionCallback;
		permissionCallback = null;
		if (callback == null)
			return;
		boolean granted = grantResults.length > 0;
		for (int result : grantResults)
			granted &= result == android.content.pm.PackageManager.PERMISSION_GRANTED;
		if (granted)
			callback.grant(requestCode, permissions, grantResults);
		else
			callback.deny(requestCode, permissions, grantResults);
	}

	public Activity getActivity() {
		return this;
	}

	public Context getActivityContext() {
		return this;
	}

	public Activity getOutActivity() {
		return getParent() != null ? getParent() : this;
	}

	public QQAppInterface getAppInterface() {
		return app;
	}

	/** The app's file transfers, or null before the app runtime is there. */
	public com.tencent.mobileqq.transfile.TransFileController getTransFileControlller() {
		return app != null ? app.getTransFileController() : null;
	}

	/** Lets this screen hear of file transfers through handler. */
	public void addHandler(com.tencent.mobileqq.transfile.TransProcessorHandler handler) {
		if (app != null)
			app.getTransFileController().addHandler(handler);
	}

	public void removeHandler(com.tencent.mobileqq.transfile.TransProcessorHandler handler) {
		if (app != null)
			app.getTransFileController().removeHandler(handler);
	}

	/** Lets this screen hear the app's results for observer (nothing before the app runtime is there). */
	protected void addObserver(BusinessObserver observer) {
		if (app != null)
			app.addObserver(observer);
	}

	protected void removeObserver(BusinessObserver observer) {
		if (app != null)
			app.removeObserver(observer);
	}

	/** The name the next screen shows to lead back here (param_last_activity_name): this screen's title. */
	protected String setLastActivityName() {
		CharSequence title = getTitle();
		return title == null ? "" : title.toString();
	}

	/** Sets layout layoutResID as the screen's content and gives back its inflated view. */
	public android.view.View setContentViewB(int layoutResID) {
		android.view.View view = android.view.LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(view);
		return view;
	}

	/** The title bar's height: the action bar size of the theme, or 48dp. */
	public int getTitleBarHeight() {
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		return (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** How far the content starts below the top (the title bar). */
	public int getTopOffset() {
		return getTitleBarHeight();
	}

	public String getCurSkinId() {
		if (curSkinId == null) {
			curSkinId = getSharedPreferences("skin", Context.MODE_PRIVATE).getString("skin", "qq_skin_1_blue");
		}
		return curSkinId;
	}

	/** Applies the current theme again after it changed: loads the saved skin's skinmain.xml from the assets. */
	public void reSetTheme() {
		curSkinId = getSharedPreferences("skin", Context.MODE_PRIVATE).getString("skin", "qq_skin_1_blue");
		if (!curSkinId.trim().equals(com.tencent.mobileqq.skin.SkinHashMap.skinId.trim())) {
			com.tencent.mobileqq.skin.SkinHashMap.clearFilterMap();
			try {
				com.tencent.mobileqq.skin.SkinUtil.ParseSkinXml(getAssets().open("skin/" + curSkinId + "/skinmain.xml"));
			} catch (Exception e) {
				QLog.d(TAG, QLog.DEV, "no skin " + curSkinId + ": " + e);
			}
		}
		// before the screen has its content there is nothing to draw again (and no window feature is fixed yet)
		if (getWindow().peekDecorView() != null)
			getWindow().peekDecorView().invalidate();
	}

	/** Asks the screen to refresh what it shows; subclasses that can refresh override it. */
	public void handleRefresh() {
	}

	/** Asks for a refresh of what the screen shows, of the given kind; it runs on the UI thread. */
	public void refresh(final int type) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (!isFinishing()) {
					onExecuteRefresh(type);
				}
			}
		});
	}

	/** Refreshes what the screen shows (refresh); screens that can refresh override it. */
	protected void onExecuteRefresh(int type) {
	}

	public void onNetworkStateChanged(boolean isOpen) {
		QLog.d(TAG, QLog.DEV, getClass().getSimpleName() + " network " + isOpen);
	}

	public boolean isSupportScreenShot() {
		return true;
	}

	public void setCanLock(boolean canLock) {
		mCanLock = canLock;
	}

	/** Locks the app: opens the gesture-password unlock screen, unless it is open (hasLocked) or this screen may not lock. */
	public void startUnlockActivity() {
		if (!hasLocked && !suppressLock && !(this instanceof com.tencent.mobileqq.activity.GesturePWDUnlockActivity)) {
			hasLocked = true;
			startActivity(new Intent(this, com.tencent.mobileqq.activity.GesturePWDUnlockActivity.class));
		}
	}

	/** Locks the app when the screen goes off (ScreenOffReceiver). */
	public void lockScreen() {
		startUnlockActivity();
	}

	public void setOnContextMenuClosedListener(Object listener) {
		onContextMenuClosedListener = listener;
	}

	/** Told when this screen's context menu closes (a copyable text clears its selection). */
	public interface OnContextMenuClosedListener {
		void onContextMenuClosed(Menu menu);
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);
		if (onContextMenuClosedListener instanceof OnContextMenuClosedListener)
			((OnContextMenuClosedListener) onContextMenuClosedListener).onContextMenuClosed(menu);
	}

	/** An answer of the service that a screen asked for; a screen handles the ones it knows. */
	protected void onActionResult(com.tencent.qphone.base.remote.FromServiceMsg msg) {
	}
}
