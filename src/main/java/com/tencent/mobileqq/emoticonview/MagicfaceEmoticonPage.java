package com.tencent.mobileqq.emoticonview;

/**
 * The page of the "send_magic_face" tab: the magic faces of the stored packages, laid out as
 * picture emoticons.
 */
public class MagicfaceEmoticonPage extends BaseEmoticonPage
{
	public MagicfaceEmoticonPage(EmoticonPanel panel)
	{
		super(panel);
	}
}
