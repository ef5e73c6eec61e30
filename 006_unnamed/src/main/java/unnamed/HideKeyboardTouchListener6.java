/*
 * Touch listener that hides the soft keyboard for the touched view's window on every touch event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syteria.activities.QZoneSelectFriendActivity;

public class HideKeyboardTouchListener6 implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the view still scrolls and receives
        // clicks. Returning true would swallow the touch.
        return false;
    }
    
    public HideKeyboardTouchListener6(QZoneSelectFriendActivity activity, InputMethodManager manager){
    	this.activity = activity;
    	inputMethodManager = manager;
    }
    
    final QZoneSelectFriendActivity activity;
    final InputMethodManager inputMethodManager;
   
}
