package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tencent.qqreadinjoy.share.ReadInJoyShareDialog;

/**
 * A moment after the share dialog shows, the keyboard opens on its message field.
 */
public class KeyboardShowRunnable implements Runnable {
	final ReadInJoyShareDialog dialog;

	public KeyboardShowRunnable(ReadInJoyShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (!this.dialog.isShowing()) {
			return;
		}
		EditText editText = ReadInJoyShareDialog.getMessageEditText(this.dialog);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(editText, 0);
		}
	}
}
