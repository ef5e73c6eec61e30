/*
 * Closes the soft keyboard on any touch of the search results list.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener3 implements View.OnTouchListener{

    final ContactSearchDialog3 dialog;

    HideKeyboardTouchListener3(ContactSearchDialog3 dialog)
    {
        this.dialog = dialog;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        ((InputMethodManager)dialog.getContext().getSystemService("input_method")).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
