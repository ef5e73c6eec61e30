/*
 * On each touch-down (ACTION_DOWN), collapses the chat screen's input surfaces: it hides the panel
 * view, resets the emoticon button image, hides the input panel and dismisses the soft keyboard.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.mobileqq.activity.ChatActivity;

public class KeyboardDismissTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    public KeyboardDismissTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            this.activity.panelView.setVisibility(8);
            this.activity.emoticonButton.setImageResource(2130837563);
            this.activity.inputPanel.hide();
            InputMethodManager isv = (InputMethodManager) this.activity.getSystemService("input_method");
            isv.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed so the touched view still receives it.
        return false;
    }
}
