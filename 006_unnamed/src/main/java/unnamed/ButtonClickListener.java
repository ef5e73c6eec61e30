package unnamed;

import android.view.View;

import com.syteria.R;
import com.syteria.activities.QZonePublishMoodActivity;

public class ButtonClickListener
        implements View.OnClickListener {
    final QZonePublishMoodActivity activity;

    public ButtonClickListener(QZonePublishMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Content exactly at the maximum size is still published. The mood state's onPostSubmit runs
        // after publishMood.
        if (this.activity.getTextLength() <= this.activity.getMaxTextLength()) {
            this.activity.publishMood();
            this.activity.moodState.onPostSubmit();
        } else {
            this.activity.toast(R.string.qz_common_over_limit);
        }

    }
}
