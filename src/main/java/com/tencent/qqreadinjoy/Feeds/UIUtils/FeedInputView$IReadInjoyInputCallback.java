package com.tencent.qqreadinjoy.Feeds.UIUtils;

/** What the comment input bar tells its screen: the edit box was tapped, or a comment is to be sent. */
public interface FeedInputView$IReadInjoyInputCallback
{
	void onInputClick();

	void onSendComment(String text);
}
