/*
 * Dismisses the popup window when a touch lands outside it and consumes that event; every other
 * touch returns false so normal handling continues.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.biz.ui.PopupWindows;

public class PopupTouchListener implements View.OnTouchListener {
    final PopupWindows popupWindows;

    public PopupTouchListener(PopupWindows popupWindows) {
        this.popupWindows = popupWindows;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindows.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
