package com.tencent.mobileqq.activity.book;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * The message box of the send-book screens. Its length is counted in UTF-8 bytes, so a Chinese
 * character counts 3 and a latin one 1; the callers show what is left of 120 as 40 minus a third.
 */
public class BookEditText extends EditText {
	private int lengthLimit = -1;

	public BookEditText(Context context) {
		super(context);
	}

	public BookEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BookEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The length of text as this box counts it: its UTF-8 bytes. */
	public int getTextLength(String text) {
		if (text == null) {
			return 0;
		}
		try {
			return text.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			return text.length();
		}
	}

	/**
	 * Caps what typing can add: an insertion that would take the count past limit is cut to what
	 * still fits. Text set by the screen itself is kept whole.
	 */
	public void setTextLengthLimit(int limit) {
		lengthLimit = limit;
		setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				if (lengthLimit < 0 || !hasFocus()) {
					return null;
				}
				String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
				int room = lengthLimit - getTextLength(kept);
				String added = source.subSequence(start, end).toString();
				if (getTextLength(added) <= room) {
					return null;
				}
				int i = 0;
				while (i < added.length()) {
					int next = Character.offsetByCodePoints(added, i, 1);
					int len = getTextLength(added.substring(0, next));
					if (len > room) {
						break;
					}
					i = next;
				}
				return added.substring(0, i);
			}
		} });
	}
}
