/*
 * Hides the soft keyboard whenever the search result list is touched. Returning false leaves the
 * event unconsumed, so the list still scrolls and handles item clicks.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener2 implements View.OnTouchListener {

	final ContactSearchDialog dialog;

	HideKeyboardTouchListener2(ContactSearchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		((InputMethodManager) dialog.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
		return false;
	}

}
