package com.tencent.qqreadinjoy.Feeds.comment;

import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;

public class StringUtil {
	/**
	 * Returns the char index after cnt code points, counting each surrogate pair as one. A cnt of
	 * 0 or less still passes one code point, and the result is capped at the length.
	 */
	public static int advanceByCodePoints(String text, int cnt) {
	    int i = 0;
	    int n = text.length();
	    int st = 0;
	    while (i < n) {
	        i += Character.charCount(text.codePointAt(i));
	        if (++st >= cnt)
	            break;
	    }
	    return i;
	}
	
	/**
	 * Any failure is swallowed, so the text may silently not be copied.
	 */
	public static void copyToClipboard(String text) {
		Context c = null;
		try {
			c = ReadInJoyAppInterface.getRuntime().getApplication();
			ClipboardManager cm = (ClipboardManager)c.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(text);
		} catch (Exception e){}
	}

	/**
	 * A break index that would split a surrogate pair (an emoji) moves back before the pair, so
	 * both halves stay on one line.
	 */
	public static int adjustBreakIndex(String text, int index) {
		if (index > 0 && index < text.length() && Character.isHighSurrogate(text.charAt(index - 1))
				&& Character.isLowSurrogate(text.charAt(index))) {
			return index - 1;
		}
		return index;
	}
}
