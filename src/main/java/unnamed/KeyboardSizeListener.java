package unnamed;

import com.tencent.mobileqq.activity.SendBookActivity;
import com.tencent.mobileqq.widget.InputMethodRelativeLayout;

/**
 * While the soft keyboard is up the send-book message box shows as being edited (its frame and
 * the count of what is left); when the keyboard goes it shows as plain text again.
 */
public class KeyboardSizeListener implements InputMethodRelativeLayout.onSizeChangedListenner {
	final SendBookActivity activity;

	public KeyboardSizeListener(SendBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChanged(boolean keyboardShown, int w, int h) {
		this.activity.updateInputState(keyboardShown);
	}
}
