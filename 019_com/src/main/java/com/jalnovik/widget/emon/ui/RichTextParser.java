/*
 * Turns markup in a SpannableStringBuilder into clickable spans, editing the builder in place.
 * parseUrl swaps the builder's existing URLSpans for CustomUrlSpans. parseCustomUrlSpan and
 * setAtSpan have OptimizedRichTextParser scan a plain copy of the text. They then replace each tag
 * with its display text, using a running offset to map positions in the unchanged copy onto the
 * edited builder. setAtSpan also builds User records through getUinAndNickName and returns them.
 */
package com.jalnovik.widget.emon.ui;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.util.StringUtil;
import com.jalnovik.utils.richtextlive.OptimizedRichTextParser;
import com.jalnovik.utils.richtext.element.AtElement;
import com.jalnovik.utils.richtext.element.CustomUrlElement;
import com.syteria.view.feed.CustomUrlSpan;
import com.syteria.view.feed.CustomUrlSpan$OnCustomUrlClickListener;
import com.syteria.view.feed.UserNameSapn;
import com.syteria.view.feed.UserNameSapn$OnUserNameClickListener;

import cooperation.qzone.video.QzoneLiveVideoInterface;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class RichTextParser {

	public static boolean	parseOrNot	= true;

	/**
	 * Read once when the class loads, from the QZoneSetting config, with 0 as the default.
	 */
	public static int		needDecode	= QzoneLiveVideoInterface.getIntConfig("QZoneSetting", "RichTextNeedDecode", 0);

	public static final Pattern	NICK_PATTERN = Pattern.compile("<uin:.*?,nickname:.*?>");
	
	public static final Pattern patternUrl_Email = Pattern
	.compile(
			"\\b[a-zA-Z0-9._%-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}\\b",
			Pattern.CASE_INSENSITIVE);
	
	public static final Pattern	IMAGE_TAG_PATTERN	= Pattern.compile("\\{img:.*?,w:\\d+,h:\\d+\\}");

	/**
	 * Replaces every URLSpan in the text with a CustomUrlSpan.
	 */
	public static void parseUrl(final SpannableStringBuilder spannableStringBuilder, int linkTextColor, CustomUrlSpan$OnCustomUrlClickListener listener) {
		// The spans are collected before the loop, so removing and adding spans inside it does not
		// change what is iterated.
		URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
		for (URLSpan urlSpan : urlSpans) {
			CustomUrlSpan txtSpan = new CustomUrlSpan(urlSpan.getURL(), urlSpan.getURL(), listener);
			// Start and end must be read before removeSpan, because a removed span no longer
			// reports its position.
			int start = spannableStringBuilder.getSpanStart(urlSpan);
			int end = spannableStringBuilder.getSpanEnd(urlSpan);
			spannableStringBuilder.removeSpan(urlSpan);
			// Integer.MIN_VALUE means no color was given, so the span keeps its default link
			// color.
			if(linkTextColor != Integer.MIN_VALUE){
				txtSpan.setLinkColor(linkTextColor);
			}
			spannableStringBuilder.setSpan(txtSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * Replaces custom url tags in the text with their display text and a CustomUrlSpan.
	 */
	public static void parseCustomUrlSpan(final SpannableStringBuilder spannableStringBuilder, int linkTextColor, CustomUrlSpan$OnCustomUrlClickListener listener) {
		
		if (TextUtils.isEmpty(spannableStringBuilder))
			return;
		StringBuilder text = new StringBuilder(spannableStringBuilder.toString());

		// Parser positions refer to the unedited copy; each replacement shifts later text by
		// url.offset. For example, with 15 already accumulated, a tag at 40..60 in the copy is
		// replaced at 25..45.
		int offset = 0;
		ArrayList<CustomUrlElement> urlList = OptimizedRichTextParser.parseCustomUrl(text);
		for (CustomUrlElement url : urlList) {
			int start = url.startPosition - offset;
			int end = url.endPosition - offset;

			String urlLink = url.url;
			String originText = url.text;
			String post = url.post;

			spannableStringBuilder.replace(url.startPosition - offset, url.endPosition - offset, url.text);
			offset += url.offset;
			
			// End is recomputed so the span covers only the inserted display text, not the old tag
			// length.
			end = start + originText.length();

			CustomUrlSpan urlSpan = new CustomUrlSpan(urlLink, originText, post, listener);

			if(linkTextColor != Integer.MIN_VALUE){
				urlSpan.setLinkColor(linkTextColor);
			}

			// 33 is the value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
			spannableStringBuilder.setSpan(urlSpan, start, end, 33);
		}
	}

	private static User getUinAndNickName(AtElement atUin) {
		User who = new User();

		// The decoded nickname drops its first character. If uin is not a number, from the default
		// branch, uin is left unset.
		String nickNameText = StringUtil.decode(atUin.nickName);
		if(!TextUtils.isEmpty(nickNameText)) {
			who.nickName = nickNameText.substring(1);
		} else {
			who.nickName = "";
		}
		switch (atUin.who) {
			case 2:
				who.uinKey = atUin.uin;
				break;
			default:
				try {
					who.uin = Long.valueOf(atUin.uin);
				} catch (Exception e) {
				}
				break;
		}

		who.from = atUin.who;

		return who;
	}

	public static ArrayList<User> setAtSpan(Context context, SpannableStringBuilder spannableStringBuilder, int at_color, UserNameSapn$OnUserNameClickListener listener) {
		ArrayList<User> watchMeUsers = null;
		// Returns null rather than an empty list when the text is empty or holds no at tags.
		if (TextUtils.isEmpty(spannableStringBuilder))
			return watchMeUsers;

		int offset = 0;
		StringBuilder parseText = new StringBuilder(spannableStringBuilder.toString());

		ArrayList<AtElement> atUins = OptimizedRichTextParser.parseAt(parseText);

		for (AtElement atUin : atUins) {
			final User who = getUinAndNickName(atUin);
		int start = atUin.startPosition  - offset;
		int end = atUin.endPosition  - offset;

		// The tag is replaced by the raw atUin.nickName, not the decoded name stored in the User.
		spannableStringBuilder.replace(start, end, atUin.nickName);

		offset += atUin.offset;

		end = start + atUin.nickName.length();

		String lUin;
		switch (who.from) {
		case 2:
				lUin = who.uinKey;
			break;
		default:
				lUin = String.valueOf(who.uin);
			break;
		}

		// Only sources 0 and 1 get a clickable span, but every parsed user is still added to the
		// returned list.
		if(who.from == 0 || who.from == 1){
				UserNameSapn userSpan = new UserNameSapn(lUin, at_color, listener);
			spannableStringBuilder.setSpan(userSpan, start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

			if (watchMeUsers == null) {
			watchMeUsers = new ArrayList<User>();
		}
			watchMeUsers.add(who);
	}

		return watchMeUsers;
	}
}
