package com.tencent.mobileqq.activity.aio;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * The background of a chat as the message rows see it: the picture the chat shows behind them
 * (null for none), and the colour for text drawn straight on the background (nick names, time
 * stamps); null keeps the row's own colour.
 */
public class ChatBackground
{
	public Drawable img;
	public ColorStateList textColor;
}
