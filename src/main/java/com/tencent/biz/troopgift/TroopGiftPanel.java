package com.tencent.biz.troopgift;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.aio.SessionInfo;

/** The gift panel at the bottom of a chat: the gifts of its data, one line each. */
public class TroopGiftPanel extends LinearLayout {
	/** Told when the panel is shown or hidden. */
	public interface OnShowOrHideListerner {
		void showGiftPanel();

		void hideGiftPanel();
	}

	protected final OnShowOrHideListerner listener;
	protected AppInterface app;
	protected SessionInfo sessionInfo;
	protected boolean isShow;
	protected int tab;

	public TroopGiftPanel(Context context, OnShowOrHideListerner listener) {
		super(context);
		this.listener = listener;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.DKGRAY);
	}

	public void init(AppInterface app, SessionInfo sessionInfo) {
		this.app = app;
		this.sessionInfo = sessionInfo;
	}

	public void setIsShow(boolean show) {
		if (isShow == show)
			return;
		isShow = show;
		if (listener != null) {
			if (show)
				listener.showGiftPanel();
			else
				listener.hideGiftPanel();
		}
	}

	public boolean isShowing() {
		return isShow && getParent() != null;
	}

	public void selectTab(int tab) {
		this.tab = tab;
	}

	public void setGiftData(TroopGiftAioPanelData data, boolean refresh) {
		removeAllViews();
		for (String name : data.giftNames) {
			TextView tv = new TextView(getContext());
			tv.setTextColor(Color.WHITE);
			tv.setText(name);
			addView(tv);
		}
		if (refresh)
			setVisibility(View.VISIBLE);
	}
}
