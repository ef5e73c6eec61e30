package com.tencent.mobileqq.pluginsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mobileqq.theme.ThemeUtil;

import mqq.app.AppRuntime;
import mqq.app.MobileQQ;

/**
 * Base of a plug-in app's activities. Every plug-in class is built into this app, so a plug-in
 * activity is started as an activity of its own and is its own out-activity (the host activity
 * that owns the window). The IPluginActivity calls are told to it after each system callback.
 */
public class BasePluginActivity extends Activity implements IPluginActivity {
	/** What a plug-in activity asks of its host; set in onConfig. */
	public static class PluginConfig {
		/** Whether the screen is dimmed while the app is in its night theme. */
		public boolean enableNight = true;
		/** Height in px of the title bar that the night dim leaves uncovered. */
		public int titleHeight = 0;
	}

	/** Colour of the night dim laid over a plug-in screen. */
	private static final int NIGHT_MASK_COLOR = Color.argb(0x80, 0, 0, 0);

	protected Activity mOutActivity;
	protected PluginConfig mPluginConfig;
	private boolean resumed;
	private View mNightMask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOutActivity = this;
		mPluginConfig = new PluginConfig();
		onConfig(mPluginConfig);
		IOnCreate(savedInstanceState);
	}

	/** Lets a plug-in activity change its PluginConfig before it is applied. */
	protected void onConfig(PluginConfig config) {
	}

	public Activity getOutActivity() {
		return mOutActivity != null ? mOutActivity : this;
	}

	public Resources getOutResources() {
		return getOutActivity().getResources();
	}

	public Resources getHostResources() {
		return getOutActivity().getResources();
	}

	/** Height in px of the title bar, below which a plug-in screen shows its toasts: the title bar dimen. */
	public int getTitleBarHeight() {
		return getResources().getDimensionPixelSize(com.tencent.mobileqq.R.dimen.title_bar_height);
	}

	/** The app runtime of this process, made now if it is not yet. */
	public AppRuntime waitAppRuntime() {
		return MobileQQ.sMobileQQ == null ? null : MobileQQ.sMobileQQ.waitAppRuntime(null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		IOnNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		IOnStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		IOnRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		updateNightMask();
		IOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		IOnPause();
	}

	/** Whether the screen is between onResume and onPause. */
	public boolean isResume() {
		return resumed;
	}

	@Override
	protected void onStop() {
		super.onStop();
		IOnStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		IOnDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		IOnRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		IOnSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		IOnWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		IOnActivityResult(requestCode, resultCode, data);
	}

	/** Lays a dim over the content below the title while the night theme is on, if enabled. */
	private void updateNightMask() {
		boolean night = mPluginConfig != null && mPluginConfig.enableNight && ThemeUtil.isInNightMode(null);
		ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		if (night && mNightMask == null) {
			mNightMask = new View(this);
			mNightMask.setBackgroundColor(NIGHT_MASK_COLOR);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			lp.topMargin = mPluginConfig.titleHeight;
			decor.addView(mNightMask, lp);
		} else if (!night && mNightMask != null) {
			decor.removeView(mNightMask);
			mNightMask = null;
		}
	}

	public void IOnCreate(Bundle savedInstanceState) {
	}

	public void IOnNewIntent(Intent intent) {
	}

	public void IOnStart() {
	}

	public void IOnRestart() {
	}

	public void IOnResume() {
	}

	public void IOnPause() {
	}

	public void IOnStop() {
	}

	public void IOnDestroy() {
	}

	public void IOnRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void IOnSaveInstanceState(Bundle outState) {
	}

	public void IOnWindowFocusChanged(boolean hasFocus) {
	}

	public void IOnActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public Resources IGetResource() {
		return getResources();
	}
}
