/*
 * Opens the gesture password creation screen for a result when the guide screen's button is
 * clicked, and replaces the default screen transition with two custom animations.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.GesturePWDCreateActivity;
import com.tencent.mobileqq.activity.GesturePWDGuideActivity;

public class GestureGuideClickListener implements View.OnClickListener {

    final GesturePWDGuideActivity activity;

    public GestureGuideClickListener(GesturePWDGuideActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent localIntent1 = new Intent(this.activity, GesturePWDCreateActivity.class);
        // The guide activity gets the outcome back in its result callback under request code 999.
        this.activity.startActivityForResult(localIntent1, 999);
        // The call comes right after starting the activity so that the custom enter and exit
        // animations apply to this transition.
        this.activity.overridePendingTransition(2130968594, 2130968591);
    }

}
