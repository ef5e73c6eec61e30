/*
 * On click, calls undo on the main doodle view only, not on the overlay view.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleUndoClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleUndoClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doodleView.undo();
    }
}
