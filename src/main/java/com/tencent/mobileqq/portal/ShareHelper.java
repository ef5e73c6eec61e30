package com.tencent.mobileqq.portal;

import android.app.Activity;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.wxapi.WXShareHelper;

/**
 * Shares a portal page (the red-packet record of HongBaoRecordShareActivity): its link, title and
 * summary go out through the app's web-page share (WXShareHelper), to a chat.
 */
public class ShareHelper
{
	final Activity activity;
	final QQAppInterface app;
	final int shareFrom;
	final int shareType;
	int activityId;
	int currentCount;
	int maxCount;
	int cashCount;
	int ticketCount;
	String url;
	String title;
	String summary;
	String content;
	String thumbUrl;

	public ShareHelper(Activity activity, QQAppInterface app, int shareFrom, int shareType)
	{
		this.activity = activity;
		this.app = app;
		this.shareFrom = shareFrom;
		this.shareType = shareType;
	}

	public void setShareInfo(int activityId, int currentCount, int maxCount, int cashCount, int ticketCount, String url, String title, String summary, String content, String thumbUrl)
	{
		this.activityId = activityId;
		this.currentCount = currentCount;
		this.maxCount = maxCount;
		this.cashCount = cashCount;
		this.ticketCount = ticketCount;
		this.url = url;
		this.title = title;
		this.summary = summary;
		this.content = content;
		this.thumbUrl = thumbUrl;
	}

	/** Shares the page; false when nothing could take it. */
	public boolean share()
	{
		return WXShareHelper.getInstance().shareWebPage(title, summary, null, url, thumbUrl, 0);
	}
}
