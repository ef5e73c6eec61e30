/*
 * Hides the soft keyboard whenever the country list is touched, using the activity's input method
 * service and the window token of the touched view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener4
  implements View.OnTouchListener
{
  final CountryCodeDialog host;

  HideKeyboardTouchListener4(CountryCodeDialog host)
  {
    this.host = host;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    InputMethodManager inputMethodManager = (InputMethodManager)this.host.activity.getSystemService("input_method");
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    // Returns false so the list still handles the touch for scrolling and item clicks.
    return false;
  }
}
