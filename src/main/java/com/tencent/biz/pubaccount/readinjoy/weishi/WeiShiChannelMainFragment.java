package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.pubaccount.readinjoy.struct.SimpleChannelInfo;
import com.tencent.mobileqq.R;

/**
 * The channel screen's channel page (tab 2): the channel's videos (channel 41442, the one the
 * controller asks for by article id), listed by WeiShiChannelViewController from the kept videos,
 * or from the ids its saved state holds, and refreshed through the engine.
 */
public class WeiShiChannelMainFragment extends WeiShiBaseFragment {
	static final long CHANNEL_ID = 41442L;
	private WeiShiChannelViewController controller;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.weishi_video_page, container, false);
		this.controller = new WeiShiChannelViewController(getActivity(), new SimpleChannelInfo(CHANNEL_ID, 0L, "频道"), 22, 0);
		this.controller.setFragment(this);
		this.controller.onCreate(savedInstanceState);
		this.controller.attachRootView(view);
		return view;
	}

	public WeiShiChannelViewController getController() {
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
