package com.tencent.mobileqq.richstatus;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.widget.ClickableImageSpan;

import unnamed.SpanEditListener;

/**
 * Keeps the edits of a RichStatusEditText whole around its image spans: a deletion that starts
 * inside a span takes the whole span, text typed beside a span the listener refuses is dropped,
 * and typed or pasted line breaks are taken out (a status is one line).
 */
public class RichStatusTextWatcher implements TextWatcher
{
	final RichStatusEditText editText;
	private String replacement;
	private int start;
	private int count;
	private boolean pendingReplace;
	private boolean inserting;

	public RichStatusTextWatcher(RichStatusEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		if (!editText.textWatcherEnabled) {
			return;
		}
		if (after > 0) {
			// text is added at start: the added range is start .. start + after
			inserting = true;
			this.start = start;
			this.count = after;
			RichStatusEditText.releaseSelectedSpan(editText);
			editText.setCursorVisible(true);
		} else {
			inserting = false;
			ClickableImageSpan span = RichStatusEditText.findSpanAt(editText, start, false, false);
			if (span != null) {
				int spanStart = RichStatusEditText.getSpannable(editText).getSpanStart(span);
				if (spanStart != start) {
					// the deletion starts inside the span: the span's text before it goes too
					pendingReplace = true;
					this.start = spanStart;
					this.count = start - spanStart;
					replacement = "";
				}
			}
			RichStatusEditText.removeSpansInRange(editText, start, count);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		if (!editText.textWatcherEnabled || !inserting) {
			return;
		}
		ClickableImageSpan span = RichStatusEditText.findSpanAt(editText, start + count, true, false);
		SpanEditListener listener = RichStatusEditText.getEditListener(editText);
		if (span == null || listener == null || listener.canEdit(span)) {
			replacement = s.subSequence(start, start + count).toString();
			if (replacement.contains("\n")) {
				pendingReplace = true;
				replacement = replacement.replace("\n", "");
			}
		} else {
			replacement = "";
			pendingReplace = true;
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (!editText.textWatcherEnabled || !pendingReplace) {
			return;
		}
		// off while rewriting, so the rewrite is not taken for the user's edit
		editText.textWatcherEnabled = false;
		pendingReplace = false;
		editText.getText().replace(start, start + count, replacement);
		editText.setSelection(start + replacement.length());
		editText.textWatcherEnabled = true;
	}
}
