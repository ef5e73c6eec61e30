/*
 * Dispatches clicks on the gesture password settings screen by view id. The two mode rows store
 * mode 20 or 21 for the account from _access$100 or _access$200 and then refresh the activity's
 * views. The create row opens the create screen for a result with request code 11. The guide row
 * opens the manual guide.
 */
package unnamed;

import com.tencent.mobileqq.R;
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
            case R.id.gesture_setting_mode_background:
                GesturePWDUtils.setGesturePWDMode(this.activity, GesturePWDSettingActivity._access$100(this.activity).getAccount(), 20);
                this.activity.refreshViews();
                break;
            case R.id.gesture_setting_mode_screen_off:
                GesturePWDUtils.setGesturePWDMode(this.activity, GesturePWDSettingActivity._access$200(this.activity).getAccount(), 21);
                this.activity.refreshViews();
                break;
            case R.id.gesture_setting_create:
                Intent localIntent1 = new Intent(this.activity, GesturePWDCreateActivity.class);
                this.activity.startActivityForResult(localIntent1, 11);
                // Called right after starting the activity so that this transition, not the
                // default one, animates the switch.
                this.activity.overridePendingTransition(R.anim.ext_translate_scale_top_in, R.anim.cards_present);
                break;
            case R.id.gesture_setting_guide:
                Intent localIntent2 = new Intent(this.activity, GesturePWDManualGuideActivity.class);
                // This case falls into the empty default, which acts like a break; any other id
                // does nothing.
                this.activity.startActivity(localIntent2);
            default:
        }
    }

}
