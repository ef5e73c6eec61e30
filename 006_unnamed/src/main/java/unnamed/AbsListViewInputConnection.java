/*
 * Wraps an input connection for the list view. Key events and fullscreen-mode reports are passed
 * on to the connection that getTargetConnection returns for the list, while the editor's done
 * action is handled here by hiding the soft keyboard.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;

import com.tencent.widget.AbsListView;

public class AbsListViewInputConnection extends InputConnectionWrapper
{
	final AbsListView view;

	public AbsListViewInputConnection(AbsListView parameter1, InputConnection parameter2, boolean parameter3) {
		super(parameter2, parameter3);
		this.view = parameter1;
	}

	public boolean reportFullscreenMode(boolean enabled) {
		InputConnection localInputConnection = AbsListView.getTargetConnection(this.view);
		return localInputConnection.reportFullscreenMode(enabled);
	}

	public boolean performEditorAction(int actionCode) {
		boolean result = true;
		// Action code 6 is the standard IME done action; any other code returns false, so it is
		// not reported as handled.
		if (actionCode == 6) {
			InputMethodManager localInputMethodManager = (InputMethodManager) this.view
					.getContext().getSystemService("input_method");
			if (localInputMethodManager != null) {
				localInputMethodManager.hideSoftInputFromWindow(
						this.view.getWindowToken(), 0);
			}
		} else {
			result = false;
		}
		return result;
	}

	public boolean sendKeyEvent(KeyEvent event) {
		InputConnection localInputConnection = AbsListView
				.getTargetConnection(this.view);
		return localInputConnection.sendKeyEvent(event);
	}
}
