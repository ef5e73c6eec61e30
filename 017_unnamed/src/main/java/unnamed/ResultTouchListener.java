/*
 * Hides the soft keyboard whenever the result list is touched, so the keyboard does not cover the
 * results during scrolling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ResultTouchListener implements View.OnTouchListener {

    final ForwardSearchDialog2 owner;

    ResultTouchListener(ForwardSearchDialog2 contactSearchDialog) {
        owner = contactSearchDialog;
    }

    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager keyboard = (InputMethodManager) owner.activity.getSystemService("input_method");
        keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the list still scrolls and item clicks
        // still reach ResultItemClickListener.
        return false;
    }
}
