package unnamed;

import com.syteria.activities.QZonePublishMoodActivity;

/**
 * The plain publish-mood state: leaving with a draft asks first whether to drop it.
 */
public class PublishMoodStateNormal extends PublishMoodState {
    public PublishMoodStateNormal(QZonePublishMoodActivity activity) {
        super(activity);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }
}
