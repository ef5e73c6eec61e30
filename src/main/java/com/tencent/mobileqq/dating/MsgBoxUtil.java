package com.tencent.mobileqq.dating;

import appoint.define.appoint_define$RichText;

import com.tencent.mobileqq.freshnews.FreshNewsUtil;
import com.tencent.mobileqq.text.QQText;

/**
 * Text of the message-box lists: a post's text with its face codes drawn as faces at size 16, as
 * the fresh-news lists show comments.
 */
public class MsgBoxUtil
{
	public static QQText parseText(String text)
	{
		return new QQText(text == null ? "" : text, 3, 16);
	}

	public static QQText parseRichText(appoint_define$RichText richText)
	{
		return parseText(FreshNewsUtil.richTextToString(richText));
	}
}
