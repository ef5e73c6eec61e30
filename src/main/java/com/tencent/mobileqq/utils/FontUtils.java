package com.tencent.mobileqq.utils;

import android.widget.TextView;

/**
 * Outlined text: a label drawn twice, its outline copy under the text copy, each in its own text
 * appearance.
 */
public class FontUtils
{
	public static void setOutlineFontSytle(TextView outline, int outlineStyle, TextView text, int textStyle)
	{
		if (outline != null)
			outline.setTextAppearance(outline.getContext(), outlineStyle);
		if (text != null)
			text.setTextAppearance(text.getContext(), textStyle);
	}

	/** Gives a label the text appearance of the given style. */
	public static void setFontStyle(TextView text, int style)
	{
		if (text != null)
			text.setTextAppearance(text.getContext(), style);
	}
}
