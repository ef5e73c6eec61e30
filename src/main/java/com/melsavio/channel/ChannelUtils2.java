package com.melsavio.channel;

import android.content.Context;

import com.tencent.common.config.AppSetting;

/** The channel the app was shipped through, as the crash screens show it: the app's own channel id. */
public class ChannelUtils2 {

	public static String getChannel(Context context) {
		return AppSetting.getChannelID(context);
	}
}
