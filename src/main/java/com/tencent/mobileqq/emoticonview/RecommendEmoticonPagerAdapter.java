package com.tencent.mobileqq.emoticonview;

import android.content.Context;

/**
 * The pages of the "recommend_emo" tab. It is kept apart from the panel's main adapter, so the
 * recommended cells do not change the state (grid, modes, update page) of the other tabs.
 */
public class RecommendEmoticonPagerAdapter extends EmoticonPagerAdapter
{
	public RecommendEmoticonPagerAdapter(Context context, EmoticonCallback callback)
	{
		super(context, callback);
	}
}
