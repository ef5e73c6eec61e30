package com.tencent.mobileqq.freshnews;

import appoint.define.appoint_define$Elem;
import appoint.define.appoint_define$RichText;

import com.tencent.mobileqq.service.message.MessageUtils;
import com.tencent.mobileqq.text.QQText;
import com.tencent.mobileqq.utils.TimeFormatterUtils;

import java.util.List;

/**
 * Helpers of the fresh-news and dating feeds: server times (seconds) as list text, and rich texts
 * back to message text (a face is the char 0x14 followed by its local code, the reverse of
 * FreshNewsComment.toRichText).
 */
public class FreshNewsUtil
{
	/** A server time in seconds: with relative set, "HH:mm" today and "昨天" yesterday, else "MM-dd HH:mm". */
	public static String formatTime(Long seconds, boolean relative)
	{
		long millis = seconds == null ? 0L : seconds.longValue() * 1000L;
		return TimeFormatterUtils.formatTime(millis, relative, "MM-dd HH:mm");
	}

	/** The text of a rich text; a face with no local emoticon is left out. Null gives "". */
	public static String richTextToString(appoint_define$RichText richText)
	{
		StringBuilder builder = new StringBuilder();
		if (richText == null)
		{
			return "";
		}
		List elems = richText.rpt_msg_elems.get();
		for (int i = 0; i < elems.size(); i++)
		{
			appoint_define$Elem elem = (appoint_define$Elem) elems.get(i);
			if (elem.msg_face_info.has())
			{
				int index = elem.msg_face_info.uint32_index.get();
				if (index >= 0 && index < MessageUtils.faceCodes.length && MessageUtils.faceCodes[index] >= 0)
				{
					builder.append(QQText.EMO_PREFIX).append((char) MessageUtils.faceCodes[index]);
				}
			}
			else if (elem.str_content.has())
			{
				builder.append(elem.str_content.get());
			}
		}
		return builder.toString();
	}
}
