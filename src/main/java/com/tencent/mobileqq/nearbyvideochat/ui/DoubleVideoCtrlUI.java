package com.tencent.mobileqq.nearbyvideochat.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.av.MatchedUser;
import com.tencent.av.ui.ControlUIObserver;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;

import unnamed.DismissPopupTask;

/** The controls of a one-to-one video chat: the matched partner's name and a guide line. */
public class DoubleVideoCtrlUI extends VideoControlUI {
	protected TextView partnerText;
	/** The guide line's popup over the controls; it closes by itself after a while. */
	protected PopupWindow guidePopup;
	protected String partnerId;
	protected MatchedUser matchedUser;
	protected boolean remoteVideo;

	public DoubleVideoCtrlUI(NearbyVideoAppInterface app, AVActivity activity, ViewGroup container, ControlUIObserver observer) {
		super(app, activity, container, observer);
	}

	@Override
	public void init() {
		super.init();
		AVActivity activity = activityRef.get();
		if (activity == null || container == null)
			return;
		partnerText = new TextView(activity);
		container.addView(partnerText);
	}

	/** Shows a guide line over the controls for five seconds. */
	public void showGuideTip(String tip) {
		AVActivity activity = activityRef.get();
		if (activity == null || container == null || container.getWindowToken() == null)
			return;
		TextView guideText = new TextView(activity);
		guideText.setText(tip);
		guidePopup = new PopupWindow(guideText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		guidePopup.showAtLocation(container, Gravity.CENTER, 0, 0);
		app.getHandler().postDelayed(new DismissPopupTask(this, guidePopup), 5000L);
	}

	/** The room of the partner the chat connects to. */
	public void setPartnerId(String roomId) {
		partnerId = roomId;
	}

	public void setMatchedUser(MatchedUser user) {
		matchedUser = user;
		if (partnerText != null)
			partnerText.setText(user.nickname);
	}

	public void updateLayout() {
		refreshUi();
	}

	/** Whether the partner's video is shown (false while a fun call video covers it). */
	public void setRemoteVideo(boolean on) {
		remoteVideo = on;
	}

	public void hideVideoPlaceholder() {
		if (avatarView != null)
			avatarView.setVisibility(View.GONE);
	}

	@Override
	public void destroy() {
		if (container != null) {
			container.removeView(partnerText);
		}
		if (guidePopup != null)
			new DismissPopupTask(this, guidePopup).run();
		super.destroy();
	}
}
