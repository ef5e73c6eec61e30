package com.tencent.mobileqq.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import mqq.app.Constants;

/**
 * A screen fragment that the main window hosts (one per tab): the window gives it its activity and
 * the app runtime, asks it for its view once, and passes its own lifecycle on to it.
 */
public class Frame {
	/** The runtime of the account the frame shows. */
	public QQAppInterface app;
	/** The window that hosts the frame. */
	public BaseActivity activity;
	private View contentView;
	private boolean resumed;

	/** Attaches the frame to its window; the window calls this before onCreate. */
	public void setActivity(BaseActivity activity) {
		this.activity = activity;
		if (activity != null && activity.app != null)
			this.app = activity.app;
	}

	public void setApp(QQAppInterface app) {
		this.app = app;
	}

	public BaseActivity getActivity() {
		return activity;
	}

	/** The frame's view, made by onCreateView on the first call. */
	public View getContentView() {
		if (contentView == null && activity != null) {
			contentView = createContentView(activity.getLayoutInflater());
			if (contentView == null)
				contentView = onCreateView(activity.getLayoutInflater());
		}
		return contentView;
	}

	public View getView() {
		return getContentView();
	}

	/** Makes the frame's view; a frame overrides this or onCreateView. */
	public View createContentView(LayoutInflater inflater) {
		return null;
	}

	public View onCreateView(LayoutInflater inflater) {
		return null;
	}

	protected void initViews() {
	}

	/** The title the window shows while this frame is current. */
	protected String getTitleText() {
		return "";
	}

	public View findViewById(int id) {
		View v = getContentView();
		if (v != null) {
			View found = v.findViewById(id);
			if (found != null)
				return found;
		}
		return activity == null ? null : activity.findViewById(id);
	}

	public LayoutInflater getLayoutInflater() {
		return activity.getLayoutInflater();
	}

	public Resources getResources() {
		return activity.getResources();
	}

	public String getString(int resId) {
		return activity.getString(resId);
	}

	public String getString(int resId, Object... args) {
		return activity.getString(resId, args);
	}

	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	public void runOnUiThread(Runnable r) {
		activity.runOnUiThread(r);
	}

	/** Runs r on the UI thread after the current work. */
	public boolean post(Runnable r) {
		View v = getContentView();
		if (v != null)
			return v.post(r);
		activity.runOnUiThread(r);
		return true;
	}

	public void finish() {
		if (activity != null)
			activity.finish();
	}

	public boolean isResume() {
		return resumed;
	}

	// The window's lifecycle, passed on.
	protected void onCreate() {
		initViews();
	}

	protected void onStart() {
	}

	protected void onResume() {
		resumed = true;
	}

	/** The window made this frame the current one. */
	protected void onShowPage() {
	}

	protected void onPause() {
		resumed = false;
	}

	protected void onStop() {
	}

	protected void onDestroy() {
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** The request the frame's window made for it (request code 1000) was cancelled. */
	protected void onRequestCanceled() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	/** The tab of this frame was tapped while it was shown already. */
	protected void onTabReselected() {
	}

	/** The window's runtime now serves another account. */
	protected void onAccountChanged() {
		if (activity != null && activity.app != null)
			app = activity.app;
	}

	protected void onLogout(Constants.LogoutReason reason) {
	}

	/** Periodic upkeep the window asks of every frame it holds. */
	public void maintain() {
	}

	/** Lets the frame take the back key; true when it did. */
	public boolean onBackPressed() {
		return false;
	}
}
