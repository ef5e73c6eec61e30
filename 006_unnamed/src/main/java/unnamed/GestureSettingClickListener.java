/*
 * Routes clicks on the gesture password settings screen by the clicked view's id. Two ids store
 * gesture mode 20 or 21 for the current account and then refresh the screen. A third id opens the
 * creation screen for a result with request code 11, and a fourth opens the manual guide screen.
 * Clicks on any other id do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.GesturePWDCreateActivity;
import com.tencent.mobileqq.activity.GesturePWDManualGuideActivity;
import com.tencent.mobileqq.activity.GesturePWDSettingActivity;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;

public class GestureSettingClickListener implements View.OnClickListener {
    final GesturePWDSettingActivity activity;

    public GestureSettingClickListener(GesturePWDSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297340:
                // The mode is written for the account first, and the views are refreshed
                // afterwards.
                GesturePWDUtils.setGesturePWDMode(this.activity, GesturePWDSettingActivity._access$100(this.activity).getAccount(), 20);
                this.activity.refreshViews();
                break;
            case 2131297344:
                GesturePWDUtils.setGesturePWDMode(this.activity, GesturePWDSettingActivity._access$200(this.activity).getAccount(), 21);
                this.activity.refreshViews();
                break;
            case 2131297347:
                Intent localIntent1 = new Intent(this.activity, GesturePWDCreateActivity.class);
                // Request code 11 marks this launch when the result returns to the settings
                // activity.
                this.activity.startActivityForResult(localIntent1, 11);
                this.activity.overridePendingTransition(2130968594, 2130968591);
                break;
            case 2131297343:
                Intent localIntent2 = new Intent(this.activity, GesturePWDManualGuideActivity.class);
                // This case falls through into the empty default, so nothing more runs after the
                // activity starts.
                this.activity.startActivity(localIntent2);
            default:
        }
    }

}
