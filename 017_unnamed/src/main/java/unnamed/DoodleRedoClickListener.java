/*
 * On click, calls redo on the main doodle view only, not on the overlay view.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleRedoClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleRedoClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doodleView.redo();
    }
}
