/*
 * On click, calls fill on the overlay doodle view, leaving the main doodle view untouched.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleFillClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleFillClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        activity.overlayDoodleView.fill();
    }
}
