/*
 * Routes a tap on the mood-publishing screen's right title button to the activity's onPauseState,
 * with no check of its own.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZonePublishMoodActivity;

public class TitleRightClickListener
        implements View.OnClickListener {
    final QZonePublishMoodActivity activity;

    public TitleRightClickListener(QZonePublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onPauseState();
    }
}
