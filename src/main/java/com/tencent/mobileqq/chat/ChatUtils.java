package com.tencent.mobileqq.chat;

import java.util.regex.Matcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.QQAppInterface;

/** Helpers of chat rows: links in message text, the temporary chat's "add friend" link, app shares. */
public class ChatUtils {
	/** Opens a link of a message in the app's browser as the signed-in uin. */
	static class LinkSpan extends ClickableSpan {
		private final String url;
		private final String selfUin;

		LinkSpan(String url, String selfUin) {
			this.url = url;
			this.selfUin = selfUin;
		}

		@Override
		public void onClick(View widget) {
			openUrl(widget.getContext(), url, selfUin);
		}
	}

	/** Opens the add-friend screen for the peer of a temporary chat. */
	static class AddFriendSpan extends ClickableSpan {
		private final int chatType;
		private final String friendUin;

		AddFriendSpan(int chatType, String friendUin) {
			this.chatType = chatType;
			this.friendUin = friendUin;
		}

		@Override
		public void onClick(View widget) {
			Context context = widget.getContext();
			Intent intent = new Intent(context, AddFriendLogicActivity.class);
			intent.putExtra(AddFriendLogicActivity.PARAM_TYPE, 1);
			intent.putExtra(AddFriendLogicActivity.PARAM_UIN, friendUin);
			intent.putExtra("chat_type", chatType);
			if (!(context instanceof android.app.Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	/**
	 * text with each web address in it made a link that opens the address in the app's browser.
	 * Spans text already has (emoticons) are kept.
	 */
	public static CharSequence getherHyperLink(CharSequence text, int linkType, int chatType, String selfUin, String friendUin) {
		if (text == null) {
			return "";
		}
		SpannableStringBuilder ssb = text instanceof SpannableStringBuilder ? (SpannableStringBuilder) text
				: new SpannableStringBuilder(text);
		Matcher m = Patterns.WEB_URL.matcher(ssb);
		while (m.find()) {
			String url = m.group();
			if (!url.contains("://")) {
				url = "http://" + url;
			}
			ssb.setSpan(new LinkSpan(url, selfUin), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}

	/** A system tip with its web addresses made links. */
	public static CharSequence recognizeHyperlink(CharSequence text) {
		return getherHyperLink(text, 0, 0, null, null);
	}

	/** The temporary chat's prompt with addKey (found at index) made the link that adds the peer as a friend. */
	public static CharSequence getAddFriendSpan(String prompt, int index, int chatType, String selfUin, String friendUin, String addKey) {
		if (prompt == null) {
			return "";
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(prompt);
		if (addKey != null && index >= 0 && index + addKey.length() <= prompt.length()) {
			ssb.setSpan(new AddFriendSpan(chatType, friendUin), index, index + addKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}

	/** Opens the page or app an app share points at: the first of the share's values that is a link. */
	public static void appShareOnClick(Context context, QQAppInterface app, String first, String second, String third) {
		openShare(context, app, first, second, third);
	}

	/** Same as appShareOnClick for a game share. */
	public static void gameShareOnClick(Context context, QQAppInterface app, String first, String second, String third) {
		openShare(context, app, first, second, third);
	}

	private static void openShare(Context context, QQAppInterface app, String... values) {
		if (context == null) {
			return;
		}
		String selfUin = app == null ? null : app.getCurrentAccountUin();
		for (String value : values) {
			if (TextUtils.isEmpty(value)) {
				continue;
			}
			Uri uri = Uri.parse(value.trim());
			String scheme = uri.getScheme();
			if (scheme == null) {
				continue;
			}
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				openUrl(context, value.trim(), selfUin);
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				if (!(context instanceof android.app.Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return;
			}
		}
	}

	static void openUrl(Context context, String url, String selfUin) {
		Intent intent = new Intent(context, QQBrowserActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("uin", selfUin);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
