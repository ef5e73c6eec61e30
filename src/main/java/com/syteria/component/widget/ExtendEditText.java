package com.syteria.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText that a LengthLimitFilter measures in the units of its LengthConvertor (plain chars
 * when it has none); the filter tells maxLengthListener when input is cut at the limit.
 */
public class ExtendEditText extends EditText {
	public LengthConvertor lengthConvertor;
	public OnMaxLengthListener maxLengthListener;
	private int beforeChangeLineCount;
	private boolean clearFocusOnBack;

	public ExtendEditText(Context context) {
		super(context);
	}

	public ExtendEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Keeps the line count from before an edit, which the text watchers record. */
	public void setBeforeChangeLineCount(int beforeChangeLineCount) {
		this.beforeChangeLineCount = beforeChangeLineCount;
	}

	/** With true, the back key that would close the input method also takes the focus away. */
	public void setClearFocusOnBack(boolean clearFocusOnBack) {
		this.clearFocusOnBack = clearFocusOnBack;
	}

	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (clearFocusOnBack && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			clearFocus();
		}
		return super.onKeyPreIme(keyCode, event);
	}

	/** Measures text in the units that the limit counts. */
	public interface LengthConvertor {
		/** The length of text's [start, end). */
		int getLength(CharSequence text, int start, int end);

		/** The offset from start that the length end - start reaches in text. */
		int getOffset(CharSequence text, int start, int end);
	}

	public interface OnMaxLengthListener {
		void onMaxLengthReached(int maxLength);
	}
}
