/*
 * Replaces each high surrogate not followed by a low surrogate with '*', editing a copy so indices
 * stay aligned; null or empty input is returned as is.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import android.text.TextUtils;

public class EmotcationUtils {
	public static String replaceLoneSurrogates(String string) {
		if (!TextUtils.isEmpty(string)) {
			StringBuilder builder = new StringBuilder(string);
			int length = string.length();
			for (int i = 0; i < length; ) {
				char c = string.charAt(i);
				// At the last index '\0' is passed as the next char, which never pairs, so a
				// trailing high surrogate is replaced.
				boolean isSurrogatePair = Character.isSurrogatePair(c,
						i == length - 1 ? '\0' : string.charAt(i + 1));
				if (!isSurrogatePair && Character.isHighSurrogate(c)) {
					// unpaired surrogate
					builder.setCharAt(i, '*');
				}
				i += isSurrogatePair ? 2 : 1;
			}
			string = builder.toString();
		}
		return string;
	}
}
