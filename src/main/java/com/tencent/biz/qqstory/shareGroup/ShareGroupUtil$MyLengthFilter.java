package com.tencent.biz.qqstory.shareGroup;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a share group name to max units, one unit for an ASCII character and three for any
 * other (its UTF-8 length), so 30 units hold 10 Chinese characters; what would pass is cut.
 */
public class ShareGroupUtil$MyLengthFilter implements InputFilter {
	private final int max;

	public ShareGroupUtil$MyLengthFilter(int max) {
		this.max = max;
	}

	static int units(char c) {
		return c < 0x80 ? 1 : 3;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		int used = 0;
		for (int i = 0; i < dest.length(); i++)
			if (i < dstart || i >= dend)
				used += units(dest.charAt(i));
		int keep = start;
		while (keep < end && used + units(source.charAt(keep)) <= max)
			used += units(source.charAt(keep++));
		return keep == end ? null : source.subSequence(start, keep);
	}
}
