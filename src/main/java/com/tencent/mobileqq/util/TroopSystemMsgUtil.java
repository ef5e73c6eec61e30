package com.tencent.mobileqq.util;

import com.tencent.mobileqq.app.QQAppInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text of the troop system messages (a member joined, left, was made admin...): the members
 * it names stand in it by their uin, the first one after the leading mark; the list and the
 * conversation show their names instead.
 */
public class TroopSystemMsgUtil {
	/** A uin: five or more digits. */
	private static final Pattern UIN = Pattern.compile("\\d{5,}");

	/** The uin that follows the leading mark of the text (at index 1), or null. */
	public static String getUin(String text) {
		if (text == null || text.length() < 2) {
			return null;
		}
		Matcher m = UIN.matcher(text);
		return m.find(1) && m.start() == 1 ? m.group() : null;
	}

	/** The first uin the text names, or null. */
	public static String getTheFirstUin(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = UIN.matcher(text);
		return m.find() ? m.group() : null;
	}

	/** The text with the first place of uin given as name. */
	public static String dealName(String text, String uin, String name) {
		if (text == null || uin == null || name == null) {
			return text;
		}
		int i = text.indexOf(uin);
		return i < 0 ? text : text.substring(0, i) + name + text.substring(i + uin.length());
	}

	/** The text with every uin after the first given as that member's name (where the account knows one). */
	public static String dealSystemMessage(String text, QQAppInterface app) {
		if (text == null || app == null) {
			return text;
		}
		Matcher m = UIN.matcher(text);
		StringBuffer sb = new StringBuffer();
		boolean first = true;
		while (m.find()) {
			String uin = m.group();
			String name = first ? uin : app.getDisplayName(uin, true);
			first = false;
			m.appendReplacement(sb, Matcher.quoteReplacement(name == null || name.trim().length() == 0 ? uin : name));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
