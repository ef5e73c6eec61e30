package com.tencent.mobileqq.activity.aio;

import android.content.res.ColorStateList;

/**
 * The background of a chat as the message rows see it: the colour for text drawn straight on the
 * background (nick names, time stamps); null keeps the row's own colour.
 */
public class ChatBackground
{
	public ColorStateList textColor;
}
