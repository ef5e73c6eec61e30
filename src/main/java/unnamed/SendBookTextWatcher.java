package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.SendBookActivity;

/**
 * Counts what is left of the send-book message after every change, as the screen counts it when
 * it opens: (120 - length + 2) / 3, the length in UTF-8 bytes. Below 0 the count shows in red,
 * and the send button works only while the box holds text.
 */
public class SendBookTextWatcher implements TextWatcher {
	final SendBookActivity activity;

	public SendBookTextWatcher(SendBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String text = editable.toString();
		this.activity.sendButton.setEnabled(text.length() > 0);
		// 120 is the screen's maxLength
		this.activity.remainingWords = (120 - this.activity.messageEdit.getTextLength(text) + 2) / 3;
		if (this.activity.remainingWords >= 0) {
			this.activity.remainingText.setTextColor(Color.parseColor("#9A9A9A"));
		} else {
			this.activity.remainingText.setTextColor(Color.RED);
		}
		this.activity.remainingText.setText(String.valueOf(this.activity.remainingWords));
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}
