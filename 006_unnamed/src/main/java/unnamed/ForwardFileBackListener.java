/*
 * Sends a click on the attached view straight to the activity's onBackEvent and holds no state of
 * its own.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;

public class ForwardFileBackListener implements View.OnClickListener {
    final ForwardFileSelectionActivity activity;
    public ForwardFileBackListener(ForwardFileSelectionActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
        activity.onBackEvent();
    }
}
