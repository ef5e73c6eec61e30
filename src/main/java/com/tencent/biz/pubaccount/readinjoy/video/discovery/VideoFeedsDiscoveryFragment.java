package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.mobileqq.R;

import unnamed.ViewClickCallback;

/**
 * The channel screen's discovery page (tab 0): topics of short videos, in a list that tells the
 * screen how far it has scrolled, and the discovery red dot. Its topics come from the discovery
 * request, which goes to the server (its stand-in fails it), so the list shows its empty text.
 */
public class VideoFeedsDiscoveryFragment extends Fragment {
	private ViewClickCallback listener;
	private AbsListView.OnScrollListener scrollListener;
	private boolean initiallyVisible;
	private boolean seen;
	private RedDotInfo redDotInfo;

	/** channel: the channel id; count: topics per request; columns: videos per topic card. */
	public static VideoFeedsDiscoveryFragment newInstance(int channel, int count, int columns) {
		VideoFeedsDiscoveryFragment fragment = new VideoFeedsDiscoveryFragment();
		Bundle args = new Bundle();
		args.putInt("channel_id", channel);
		args.putInt("count", count);
		args.putInt("columns", columns);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weishi_channel_page, container, false);
		ListView list = (ListView) view.findViewById(R.id.weishi_video_list);
		list.setEmptyView(view.findViewById(R.id.weishi_empty));
		if (scrollListener != null)
			list.setOnScrollListener(scrollListener);
		if (initiallyVisible)
			onPageVisible();
		return view;
	}

	public void setListener(ViewClickCallback listener) {
		this.listener = listener;
	}

	public void setScrollListener(AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	/** The page is the one the screen opens on, so it counts as seen once its view exists. */
	public void setInitiallyVisible(boolean initiallyVisible) {
		this.initiallyVisible = initiallyVisible;
	}

	/** The page was seen by the user (the screen times its stay from then). */
	public void onPageVisible() {
		seen = true;
	}

	public void updateRedDot(RedDotInfo info) {
		redDotInfo = info;
	}

	public boolean hasRedDot() {
		return redDotInfo != null && redDotInfo.redDot;
	}

	public int getRedDotCount() {
		return redDotInfo != null && redDotInfo.topicIds != null ? redDotInfo.topicIds.length : 0;
	}
}
