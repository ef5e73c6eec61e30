/*
 * Touch listener that hides the soft keyboard for the touched view's window on every touch event.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.activity.contact.SearchResultDialog;

public class SearchResultTouchListener implements View.OnTouchListener {
	final SearchResultDialog dialog;
	final Context context;
	
	public SearchResultTouchListener(SearchResultDialog d, Context c) {
		dialog = d;
		context = c;
	}

	public boolean onTouch(View view, MotionEvent event) {
		((InputMethodManager)this.context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// after the keyboard is hidden.
		return false;
	}

}
