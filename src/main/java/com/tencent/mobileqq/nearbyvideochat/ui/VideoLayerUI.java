package com.tencent.mobileqq.nearbyvideochat.ui;

import android.app.Activity;
import android.view.View;

import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectController;

import unnamed.StartMatchClickListener;

/**
 * The video layer of the call screen: which videos (the local camera, the partner's) are shown,
 * the cover drawn while none is, and the effects applied to them. The videos themselves are drawn
 * by the call engine's renderer; this layer shows its cover while the renderer draws nothing.
 */
public class VideoLayerUI {
	/** States of the layer: 0 idle, 1 loading (matching or connecting), 2 chatting. */
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_CHAT = 2;

	final NearbyVideoAppInterface app;
	final AVActivity activity;
	final View layerView;
	final View cover;
	int state = STATE_IDLE;
	boolean localVideo;
	String remoteUin;
	boolean effectEnabled = true;
	boolean effectVisible;
	boolean controlsShown = true;
	boolean leaving;

	public VideoLayerUI(NearbyVideoAppInterface app, AVActivity activity, View layerView) {
		this.app = app;
		this.activity = activity;
		this.layerView = layerView;
		this.cover = layerView.findViewById(R.id.av_video_glview_cover);
	}

	/** The start-matching action of a tap on the layer. */
	public void setListener(StartMatchClickListener listener) {
		layerView.setOnClickListener(listener);
	}

	public EffectController getEffectCtrl(Activity context) {
		return app.getEffectController(context);
	}

	public void setLocalVideo(boolean show, boolean mirror) {
		localVideo = show;
		updateCover();
	}

	/** Shows or closes the partner's video. */
	public void setRemoteVideo(String uin, int videoType, boolean show, boolean leave, boolean videoChat) {
		remoteUin = show ? uin : null;
		leaving = leave;
		updateCover();
	}

	public boolean isLeaving() {
		return leaving;
	}

	public void showLoading() {
		setState(STATE_LOADING);
	}

	public void showIdle() {
		setState(STATE_IDLE);
	}

	public void setState(int state) {
		this.state = state;
		updateCover();
	}

	public void hideControls() {
		controlsShown = false;
	}

	public void refreshControls() {
		layerView.requestLayout();
	}

	public void updateLayout(int width, int height, boolean showControls) {
		controlsShown = showControls;
		layerView.requestLayout();
	}

	public void setEffectEnabled(boolean enabled) {
		effectEnabled = enabled;
	}

	public void setEffectVisible(boolean visible) {
		effectVisible = visible;
	}

	/** Shows the local video while the beauty panel is open. */
	public void showBeautyPreview() {
		setLocalVideo(true, false);
	}

	public void reset() {
		localVideo = false;
		remoteUin = null;
		leaving = false;
		setState(STATE_IDLE);
	}

	public void onStart() {
	}

	public void onResume() {
		updateCover();
	}

	public void onStop() {
	}

	public void onDestroy() {
		layerView.setOnClickListener(null);
	}

	/** The cover shows while neither video is drawn. */
	void updateCover() {
		if (cover != null)
			cover.setVisibility(localVideo || remoteUin != null ? View.GONE : View.VISIBLE);
	}
}
