package com.tencent.mobileqq.emoticonview;

/**
 * The page of a market face package that is still to be downloaded. The panel lets it release
 * what it holds (the package's panel info and cells) before its onDestroy.
 */
public class MarketFaceDownloadPanel extends BaseEmoticonPage
{
	public MarketFaceDownloadPanel(EmoticonPanel panel)
	{
		super(panel);
	}

	public void releaseResources()
	{
		if (this.panelInfo != null)
		{
			this.panelInfo.subPanels = null;
			this.panelInfo = null;
		}
	}
}
