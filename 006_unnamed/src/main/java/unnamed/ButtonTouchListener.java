/*
 * Gives the refresh-picture text a pressed colour. On touch down the text takes one colour and on
 * touch up it returns to the blue colour; other views and other actions are left alone.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.open.agent.SwitchAccountActivity;

public class ButtonTouchListener implements View.OnTouchListener {
    final SwitchAccountActivity activity;

    public ButtonTouchListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        switch (event.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN and action 1 is ACTION_UP.
            case 0:
                if (id == R.id.refresh_picture) {
                    this.activity.refreshPictureText
                            .setTextColor(this.activity.getResources().getColor(
                                    R.color.open_new_color));
                    break;
                }
                break;
            case 1:
                if (id == R.id.refresh_picture) {
                    this.activity.refreshPictureText
                            .setTextColor(this.activity.getResources().getColor(
                                    R.color.open_blue));
                    break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still runs.
        return false;
    }
}
