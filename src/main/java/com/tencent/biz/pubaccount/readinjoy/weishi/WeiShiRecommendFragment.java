package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.pubaccount.readinjoy.struct.SimpleChannelInfo;
import com.tencent.mobileqq.R;

/**
 * The channel screen's recommend page (tab 1): the recommended videos (channel 40677, the channel
 * whose reports the adapter keeps apart, opened as source 7), listed by
 * WeiShiRecommendViewController from the kept videos and refreshed through the engine.
 */
public class WeiShiRecommendFragment extends WeiShiBaseFragment {
	static final long CHANNEL_ID = 40677L;
	private WeiShiRecommendViewController controller;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.weishi_video_page, container, false);
		this.controller = new WeiShiRecommendViewController(getActivity(), new SimpleChannelInfo(CHANNEL_ID, 0L, "推荐"), 22, 7);
		this.controller.setFragment(this);
		this.controller.onCreate(savedInstanceState);
		this.controller.attachRootView(view);
		return view;
	}

	public WeiShiRecommendViewController getController() {
		return this.controller;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.controller.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		this.controller.onPause();
		this.controller.saveExitTime();
	}

	@Override
	public void onStop() {
		super.onStop();
		this.controller.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.controller != null)
			this.controller.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.controller.onDestroy();
	}
}
