/*
 * Publishes the mood only when its content fits the activity's input limit, then tells the current
 * mood state that publishing started; over-limit content shows a message instead.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZonePublishMoodActivity;

public class ButtonClickListener
        implements View.OnClickListener {
    final QZonePublishMoodActivity activity;

    public ButtonClickListener(QZonePublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Equal to the limit still publishes, e.g. a limit of 140 accepts 140 and rejects 141.
        if (this.activity.getContentLength() <= this.activity.getMaxInputSize()) {
            this.activity.publishMood();
            this.activity.moodState.onStart();
        } else {
            this.activity.showMessage(R.string.qz_common_over_limit);
        }

    }
}
