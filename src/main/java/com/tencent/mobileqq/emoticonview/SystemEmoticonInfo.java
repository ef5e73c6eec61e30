package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.widget.EditText;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.text.TextUtils;

/**
 * A system face: its text is the face prefix and its index (code), which the text views show as
 * the face's image.
 */
public class SystemEmoticonInfo extends EmoticonInfo
{
	/** Index of the face. */
	public int code;

	public SystemEmoticonInfo()
	{
		type = TYPE_SYSTEM;
		emoticonType = TYPE_SYSTEM;
	}

	public SystemEmoticonInfo(int code, int iconResId)
	{
		this();
		this.code = code;
		this.iconResId = iconResId;
	}

	@Override
	public void insert(QQAppInterface app, Context context, EditText input, SessionInfo session)
	{
		insertEmoticon(input);
	}

	public void insertEmoticon(EditText input)
	{
		if (input != null)
		{
			insertText(input, TextUtils.getSysEmotcationString(code));
		}
	}

	public void insertInto(EditText input)
	{
		insertEmoticon(input);
	}
}
