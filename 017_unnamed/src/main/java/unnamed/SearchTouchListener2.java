/*
 * Hides the soft keyboard whenever the result list is touched. It returns false, so the list still
 * handles the touch for scrolling and item clicks.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchTouchListener2 implements View.OnTouchListener
{
    final ForwardSearchDialog dialog;

    SearchTouchListener2(ForwardSearchDialog trendFragment) {
        dialog = trendFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) dialog.activity.getSystemService("input_method");
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return false;
    }
}
