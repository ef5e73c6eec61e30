/*
 * Touch listener that hides the soft keyboard for the touched view's window on every touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener4 implements View.OnTouchListener {

    final CountrySearchDialog dialog;

    HideKeyboardTouchListener4(CountrySearchDialog countrySearchDialog) {
        this.dialog = countrySearchDialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ((InputMethodManager) this.dialog.activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the list still scrolls and gets item
        // clicks.
        return false;
    }
}
