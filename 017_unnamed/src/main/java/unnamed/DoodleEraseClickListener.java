/*
 * On click, calls erase on the overlay doodle view, leaving the main doodle view untouched.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleEraseClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleEraseClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        activity.overlayDoodleView.erase();
    }
}
