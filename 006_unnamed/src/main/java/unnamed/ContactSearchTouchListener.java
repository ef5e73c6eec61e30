/*
 * Hides the soft keyboard whenever the result list is touched, and returns false so the list still
 * gets the touch for scrolling and item clicks.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ContactSearchTouchListener implements View.OnTouchListener {
    final ContactSearchDialog dialog;
    ContactSearchTouchListener(ContactSearchDialog d) {this.dialog = d;}

    public boolean onTouch(View v, MotionEvent event) {
        ((InputMethodManager) dialog.activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }
}
