package com.tencent.sc.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * The sc lists' emoticon text: the app's EmoWindow does the codes and images; a preview is cut to
 * the width it is given.
 */
public class EmoWindow {
	public static String EmoCode2Symbol(String text) {
		return com.tencent.mobileqq.service.message.EmoWindow.EmoCode2Symbol(text);
	}

	public static byte[] encodeEmo(byte[] data) {
		return com.tencent.mobileqq.service.message.EmoWindow.encodeEmo(data);
	}

	/**
	 * The message with its emoticons as images, ended with an ellipsis where it is wider than
	 * limit pixels in the view's font (a limit of 0 or less keeps it whole).
	 */
	public static SpannableString toShownEmoSpanMsg(Context context, float density, String text, int limit, TextView view) {
		CharSequence shown = com.tencent.mobileqq.service.message.EmoWindow.getEmoText(text, density, context, view);
		if (limit > 0 && view != null) {
			shown = TextUtils.ellipsize(shown, view.getPaint(), limit, TextUtils.TruncateAt.END);
		}
		return new SpannableString(shown);
	}
}
