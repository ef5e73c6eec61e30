package com.tencent.mobileqq.emoticonview;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * A cell of the funny emoticon tab ("FUNNY_EMO"). A tap sends it: the screen that shows the panel
 * is told of it as of a tapped cell, as for the other picture cells.
 */
public class FunnyEmoticonInfo extends EmoticonInfo
{
	public static final String TYPE_FUNNY = "FUNNY_EMO";

	public FunnyEmoticonInfo()
	{
		type = TYPE_FUNNY;
		emoticonType = TYPE_FUNNY;
	}

	public void onClick(BaseActivity activity)
	{
		if (activity instanceof EmoticonCallback)
		{
			((EmoticonCallback) activity).onEmoticonSelected(this);
		}
	}
}
