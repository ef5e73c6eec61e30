package com.tencent.mobileqq.activity;

import android.content.Context;
import android.widget.Toast;

/**
 * Small helpers of the chat screens.
 */
public class ChatActivityUtils
{
	/** Shows the string resId as a toast; duration 1 is long, anything else short. */
	public static void showToast(Context context, int resId, int duration)
	{
		Toast.makeText(context, resId, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Shows the string resId as a short tip. */
	public static void showTip(Context context, int resId)
	{
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
