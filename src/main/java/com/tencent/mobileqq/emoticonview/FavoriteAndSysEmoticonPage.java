package com.tencent.mobileqq.emoticonview;

/**
 * The page of the "recent&fav" tab: the recently used and favourite emoticons. Its dots and pager
 * are put in recent and favourite mode, the others' are not.
 */
public class FavoriteAndSysEmoticonPage extends BaseEmoticonPage
{
	public FavoriteAndSysEmoticonPage(EmoticonPanel panel)
	{
		super(panel);
	}

	@Override
	public void openPanel(int position, EmoticonPanelInfo info)
	{
		info.subPanels = EmoticonUtils.loadPanelData(info, this.panel.context, this.panel.panelKind, this.panel.app);
		showPanel(position, info);
		this.panel.radioGroup.setRecent(true);
		this.panel.pagerAdapter.setRecentMode(true);
		this.panel.pagerAdapter.setFavoriteMode(true);
	}
}
