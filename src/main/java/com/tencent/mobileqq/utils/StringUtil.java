package com.tencent.mobileqq.utils;

/**
 * String helpers. "Units" count a wide (non-Latin-1) character as two and others as one, the
 * way names are limited in length.
 */
public class StringUtil
{
	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	/**
	 * Text of a troop's message filter type: 2 only followed members, 3 only messages that mention
	 * me; 1 and an unset filter (0) receive all.
	 */
	public static String getTroopFilterStr(android.content.Context context, int filterType)
	{
		switch (filterType) {
		case 2:
			return context.getString(com.tencent.mobileqq.R.string.filter_msg_concerned);
		case 3:
			return context.getString(com.tencent.mobileqq.R.string.filter_msg_at_me);
		default:
			return context.getString(com.tencent.mobileqq.R.string.filter_msg_all);
		}
	}

	/** Trims whitespace including the full-width space; null stays null. */
	public static String trim(String s)
	{
		if (s == null) {
			return null;
		}
		int start = 0;
		int end = s.length();
		while (start < end && (Character.isWhitespace(s.charAt(start)) || s.charAt(start) == '\u3000')) {
			start++;
		}
		while (end > start && (Character.isWhitespace(s.charAt(end - 1)) || s.charAt(end - 1) == '\u3000')) {
			end--;
		}
		return s.substring(start, end);
	}

	public static String formatNick(String nick)
	{
		return nick == null ? "" : trim(nick);
	}

	public static boolean isAsciiAlpha(char c)
	{
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	public static boolean isLetter(char c)
	{
		return isAsciiAlpha(c);
	}

	public static boolean isWideChar(char c)
	{
		return c > 0xFF;
	}

	/** Digits only, at least one. */
	public static boolean isValidNumber(String s)
	{
		if (isEmpty(s)) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return true;
	}

	public static int getUnitLength(String s)
	{
		if (s == null) {
			return 0;
		}
		int n = 0;
		for (int i = 0; i < s.length(); i++) {
			n += isWideChar(s.charAt(i)) ? 2 : 1;
		}
		return n;
	}

	/** The characters of s from start that fit in the given number of units. */
	public static String substringByUnits(String s, int start, int units)
	{
		if (s == null) {
			return null;
		}
		int used = 0;
		int i = start;
		while (i < s.length()) {
			int w = isWideChar(s.charAt(i)) ? 2 : 1;
			if (used + w > units) {
				break;
			}
			used += w;
			i++;
		}
		return s.substring(start, i);
	}

	/** s from start, cut to maxLength characters with "..." added when cut. */
	public static String truncate(String s, int start, int maxLength)
	{
		if (s == null) {
			return null;
		}
		String rest = s.substring(Math.min(start, s.length()));
		return rest.length() <= maxLength ? rest : rest.substring(0, maxLength) + "...";
	}

	/** Drops control characters (other than line breaks) that a friend request's text may carry. */
	public static String trimUnreadableInFriendRequest(String s)
	{
		if (s == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n' || !Character.isISOControl(c)) {
				sb.append(c);
			}
		}
		return trim(sb.toString());
	}

	public static String makeLogMsg(Object... parts)
	{
		StringBuilder sb = new StringBuilder();
		if (parts != null) {
			for (Object p : parts) {
				sb.append(p);
			}
		}
		return sb.toString();
	}
}
