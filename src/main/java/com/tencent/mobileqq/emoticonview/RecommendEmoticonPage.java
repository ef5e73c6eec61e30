package com.tencent.mobileqq.emoticonview;

import android.view.View;

/**
 * The page of the "recommend_emo" tab: the recommended emoticons in a grid of 2 rows by 4
 * columns, shown through the panel's own RecommendEmoticonPagerAdapter.
 */
public class RecommendEmoticonPage extends BaseEmoticonPage
{
	private static final int ROWS = 2;
	private static final int COLUMNS = 4;

	public RecommendEmoticonPage(EmoticonPanel panel)
	{
		super(panel);
	}

	@Override
	protected void showPanel(int position, EmoticonPanelInfo info)
	{
		this.panelInfo = info;
		this.panel.viewPager.setVisibility(View.VISIBLE);
		this.panel.radioGroup.setVisibility(View.VISIBLE);
		if (this.panel.recommendAdapter == null)
		{
			this.panel.recommendAdapter = new RecommendEmoticonPagerAdapter(this.panel.context, this.panel.callBack);
			this.panel.recommendAdapter.setGridSize(ROWS, COLUMNS);
		}
		this.panel.recommendAdapter.setShowTab(info.showTab);
		this.panel.recommendAdapter.setPanelType(info.panelType);
		this.panel.recommendAdapter.setEmoticons(info.subPanels);
		this.panel.radioGroup.setPageCount(this.panel.recommendAdapter.getCount(), false);
		this.panel.viewPager.setAdapter(this.panel.recommendAdapter);
		if (position >= this.panel.recommendAdapter.getCount())
		{
			position = this.panel.recommendAdapter.getCount() - 1;
		}
		this.panel.viewPager.setCurrentItem(Math.max(position, 0));
	}
}
