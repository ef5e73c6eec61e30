package com.tencent.biz.qqstory.shareGroup;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps a share group name to letters, digits and spaces: any other typed character is dropped. */
public class ShareGroupUtil$SpecialCharFilter implements InputFilter {
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ')
				kept.append(c);
		}
		return kept.length() == end - start ? null : kept;
	}
}
