package com.tencent.biz.pubaccount.readinjoy.struct;

/**
 * A video of a WeiShi channel: its cover and how its list shows it (articleStyle 0 a grid cell,
 * 1 a full-width item).
 */
public class WeiShiVideoArticleInfo extends BaseVideoArticleInfo {
	public int articleStyle;
	public String pagePicUrl;

	@Override
	public String toString() {
		return "WeiShiVideoArticleInfo{articleID=" + this.articleID + ", channelID=" + this.channelID + ", style=" + this.articleStyle + "}";
	}
}
