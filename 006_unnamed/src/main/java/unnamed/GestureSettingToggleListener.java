/*
 * Handles the gesture password on/off switch: it stores the new state for the current account,
 * updates the mode views to match the switch, and then refreshes the screen.
 */
package unnamed;

import android.widget.CompoundButton;

import com.tencent.mobileqq.activity.GesturePWDSettingActivity;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;

public class GestureSettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final GesturePWDSettingActivity activity;

    public GestureSettingToggleListener(GesturePWDSettingActivity activity) {

        this.activity = activity;
    }

    /**
     * paramBoolean is the switch's new checked state; true is stored as 2 and false as 1.
     */
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        // state 2 = enabled, 1 = disabled
        GesturePWDUtils.setGesturePWDState(activity, GesturePWDSettingActivity._access$000(activity).getAccount(), paramBoolean ? 2 : 1);
        this.activity.updateModeViews(paramBoolean);
        this.activity.refreshViews();
    }
}
