package com.tencent.sc.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	/**
	 * Where the QZone feeds' sign emoticons ("[em]eN[/em]" with no image in the app) are fetched:
	 * prefix + name + end. The host is a setting (system property sc.sign.icon.host), this machine
	 * by default.
	 */
	public static final String SIGN_ICON_URL_PREFIX = "http://" + System.getProperty("sc.sign.icon.host", "127.0.0.1") + "/qzone/em/";
	public static final String SIGN_ICON_URL_END = ".gif";

	private static final Pattern QZONE_EMO = Pattern.compile("\\[em\\]e\\d+\\[/em\\]", Pattern.CASE_INSENSITIVE);
	private static final Pattern URL_OR_EMAIL = Pattern.compile("http(s)?://([\\w-]+\\.)+[\\w-]+(/[\\w-./?%&=]*)?|\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	/** Whether the tag is a QZone emoticon that the app has no image for, so its icon is fetched. */
	public static boolean isSign(String emoText) {
		if (emoText == null || !QZONE_EMO.matcher(emoText).matches()) {
			return false;
		}
		int index = com.tencent.mobileqq.service.message.EmoWindow.getEmoIndex(emoText);
		return index < 0 || index >= com.tencent.mobileqq.service.message.EmoWindow.EMO_NUM;
	}

	/** The text with its links and mail addresses taken out, so that tags inside them are not read. */
	public static String fiterUrl_Emails(String text) {
		return text == null ? "" : URL_OR_EMAIL.matcher(text).replaceAll("");
	}

	/**
	 * The QZone text with each "[em]eN[/em]" that the app has an image for drawn as that image
	 * (scale is the screen density); the text itself is unchanged, so offsets into it still hold.
	 */
	public static SpannableString toShownEmoSpanMsg_QZone(String text, float scale, Context context, Drawable.Callback callback, boolean unused) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		if (text == null || context == null) {
			return span;
		}
		int size = (int) (20 * scale);
		Matcher m = QZONE_EMO.matcher(text);
		while (m.find()) {
			int index = com.tencent.mobileqq.service.message.EmoWindow.getEmoIndex(m.group());
			if (index < 0 || index >= com.tencent.mobileqq.service.message.EmoWindow.EMO_NUM) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(com.tencent.mobileqq.service.message.EmoWindow.EMO_FIRST_RES + index);
			drawable.setBounds(0, 0, size, size);
			span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(), 33);
		}
		return span;
	}
}
