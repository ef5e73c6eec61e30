/*
 * Hides the soft keyboard on any touch of the search results, using the touched view's window
 * token.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener2
  implements View.OnTouchListener
{

	final ContactSearchDialog2 dialog;
	
	HideKeyboardTouchListener2(ContactSearchDialog2 dialogContactSearchDialog2) {
		this.dialog=dialogContactSearchDialog2;
	}
	
  public boolean onTouch(View view, MotionEvent event)
  {
    ((InputMethodManager)this.dialog.activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    // Returning false lets the list handle the touch as usual.
    return false;
  }
}
