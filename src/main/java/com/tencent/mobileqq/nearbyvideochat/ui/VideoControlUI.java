package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.av.ui.ControlUIObserver;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.util.TipsManager;

import java.lang.ref.WeakReference;

/**
 * The controls of a call, drawn over the video in the screen's control panel: the partner's
 * avatar and a line of state. Subclasses add the controls of their kind of call.
 */
public class VideoControlUI {
	protected final NearbyVideoAppInterface app;
	protected final WeakReference<AVActivity> activityRef;
	protected final ViewGroup container;
	protected final ControlUIObserver observer;
	protected TipsManager tipsManager;
	protected TextView stateText;
	protected int cameraType;
	/** The partner's avatar on the controls. */
	public ImageView avatarView;
	/** True while the controls are hidden so the video fills the screen. */
	public boolean controlsHidden;

	public VideoControlUI(NearbyVideoAppInterface app, AVActivity activity, ViewGroup container, ControlUIObserver observer) {
		this.app = app;
		this.activityRef = new WeakReference<AVActivity>(activity);
		this.container = container;
		this.observer = observer;
	}

	public void init() {
		AVActivity activity = activityRef.get();
		if (activity == null || container == null)
			return;
		avatarView = new ImageView(activity);
		avatarView.setVisibility(View.GONE);
		container.addView(avatarView);
		stateText = new TextView(activity);
		container.addView(stateText);
	}

	public void setTipsManager(TipsManager tipsManager) {
		this.tipsManager = tipsManager;
	}

	public void setCameraType(int type) {
		cameraType = type;
	}

	public void show() {
		if (container != null)
			container.setVisibility(View.VISIBLE);
		controlsHidden = false;
	}

	public int getLayoutWidth() {
		return container == null ? 0 : container.getWidth();
	}

	public int getLayoutHeight() {
		return container == null ? 0 : container.getHeight();
	}

	/** The call's state changed; 37 means the network is gone. */
	public void onStateChanged(int state, int extra) {
		if (stateText != null)
			stateText.setText(state == 37 ? "网络不可用" : "");
	}

	public void refreshUi() {
		if (container != null)
			container.requestLayout();
	}

	public void onStart() {
	}

	public void onResume() {
		refreshUi();
	}

	public void onPause() {
	}

	public void onRenderPause() {
	}

	public void onLeave() {
	}

	public void onBeautyPanelShown() {
		if (container != null)
			container.setVisibility(View.GONE);
	}

	public void onBeautyPanelHidden() {
		show();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** A key the controls use; false lets the screen handle it. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void destroy() {
		if (container != null) {
			container.removeView(avatarView);
			container.removeView(stateText);
		}
		tipsManager = null;
	}
}
