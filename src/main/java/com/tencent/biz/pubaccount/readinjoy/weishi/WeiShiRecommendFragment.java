package com.tencent.biz.pubaccount.readinjoy.weishi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * The channel screen's recommend page (tab 1): the recommended videos. Its videos are the ones
 * WeiShiRecommendViewController loads from the channel's article store, which is not built yet (it waits
 * for the article engine's channel store); until then the list is empty and the page shows its empty text.
 */
public class WeiShiRecommendFragment extends WeiShiBaseFragment {
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weishi_channel_page, container, false);
		ListView list = (ListView) view.findViewById(R.id.weishi_video_list);
		list.setEmptyView(view.findViewById(R.id.weishi_empty));
		return view;
	}
}
