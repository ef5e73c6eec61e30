/*
 * Touch listener that dismisses its GuideBubble on every touch and returns false, leaving the
 * event unconsumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements  View.OnTouchListener {


    final GuideBubble owner;
    
    OutsideTouchListener(GuideBubble obj) {
        owner = obj;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        
        owner.dismiss();
        return false;
    }
}
