package com.tencent.mobileqq.troop.activity;

import com.tencent.biz.pubaccount.CustomWebView;

/**
 * The recommend tab of NearbyTroopsActivity: the page of recommended troops, the "recommendUrl"
 * extra or the troop site's recommend page (the same site as the screen's activity list).
 */
public class NearbyRecommendView extends NearbyTroopsBaseView
{
	static final String RECOMMEND_URL = "http://groups.example/m/qunrecommend/index.html?_wv=3&_bid=244";
	CustomWebView webView;

	public NearbyRecommendView(NearbyTroopsActivity activity)
	{
		super(activity);
	}

	@Override
	protected void onInit()
	{
		webView = new CustomWebView(getContext());
		addView(webView, -1, -1);
	}

	@Override
	public void onShow()
	{
		if (webView.getUrl() == null) {
			String url = intent.getStringExtra("recommendUrl");
			webView.loadUrl(url != null ? url : RECOMMEND_URL);
		}
	}

	@Override
	public void onDestroy()
	{
		webView.destroy();
	}
}
