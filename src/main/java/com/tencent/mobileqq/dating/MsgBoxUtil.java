package com.tencent.mobileqq.dating;

import android.text.TextUtils;

import appoint.define.appoint_define$RichText;

import com.tencent.mobileqq.freshnews.FreshNewsUtil;
import com.tencent.mobileqq.text.QQText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

	/** text as a QQText whose face codes are drawn at emoSize. */
	public static QQText toQQText(String text, int emoSize)
	{
		return new QQText(text == null ? "" : text, 3, emoSize);
	}

	/**
	 * The plain text of a tribe post's content. Content that is a JSON array of pieces gives the
	 * "text" of each piece in order; any other content is already plain.
	 */
	public static String parseContent(String content)
	{
		if (TextUtils.isEmpty(content) || !content.trim().startsWith("[")) {
			return content == null ? "" : content;
		}
		try
		{
			JSONArray pieces = new JSONArray(content);
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < pieces.length(); i++)
			{
				JSONObject piece = pieces.optJSONObject(i);
				if (piece != null) {
					text.append(piece.optString("text", ""));
				}
			}
			return text.toString();
		}
		catch (JSONException e)
		{
			return content;
		}
	}

	/** Text for one list row: its line breaks become spaces, and its ends are trimmed. */
	public static String filterContent(String text)
	{
		if (text == null) {
			return "";
		}
		return text.replaceAll("[\\r\\n]+", " ").trim();
	}
}
