package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.qqreadinjoy.share.ReadInJoyShareDialog;

/**
 * Shows how many characters the share message has left of MAX_CONTENT_LENGTH; past it, the count
 * goes negative and the share button is off.
 */
public class MessageTextWatcher implements TextWatcher {
	final ReadInJoyShareDialog dialog;

	public MessageTextWatcher(ReadInJoyShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int left = ReadInJoyShareDialog.MAX_CONTENT_LENGTH - s.length();
		ReadInJoyShareDialog.getRemainderText(this.dialog).setText(String.valueOf(left));
		ReadInJoyShareDialog.getRightButton(this.dialog).setEnabled(left >= 0);
	}
}
