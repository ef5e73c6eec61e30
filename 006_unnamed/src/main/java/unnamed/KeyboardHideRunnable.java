/*
 * Delayed step posted by KeyboardDismissListener. It makes the activity's search view visible
 * again. It then hides the soft keyboard using the window token of the window's decor view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideRunnable implements Runnable {
	 KeyboardHideRunnable(KeyboardDismissListener listener)
    {
    this.owner = listener;
    }
	 @Override
	 public void run()
	    {
		 owner.activity.searchView.setVisibility(View.VISIBLE);
	     ((InputMethodManager)owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(owner.activity.getWindow().peekDecorView().getWindowToken(), 0);
	    }
	final KeyboardDismissListener owner;
}
