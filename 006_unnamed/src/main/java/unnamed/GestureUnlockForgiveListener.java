/*
 * Handles a click on the forget-password action of the gesture unlock screen: it runs the
 * activity's forget-password flow and then reports a "click_forgive" statistics event for the
 * current account.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.GesturePWDUnlockActivity;
import com.tencent.mobileqq.statistics.StatisticCollector;

public class GestureUnlockForgiveListener implements View.OnClickListener {

    final GesturePWDUnlockActivity activity;

    public GestureUnlockForgiveListener(GesturePWDUnlockActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        this.activity.onForgetPassword();
        // Sends one event with count 1 and string "0" under the "Gesture_pwd" tag, leaving the
        // last four fields null.
        StatisticCollector.getInstance(this.activity.getBaseContext()).reportEvent(GesturePWDUnlockActivity._access$200(this.activity), GesturePWDUnlockActivity._access$300(this.activity).getAccount(), "Gesture_pwd", "click_forgive", 0, 1, "0", null, null, null, null);
    }

}
