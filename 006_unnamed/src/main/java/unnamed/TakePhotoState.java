package unnamed;

import android.content.Intent;

import com.syteria.activities.QZonePublishMoodActivity;

/**
 * The publish-mood state opened from the take-photo entry: the camera opens as the screen starts,
 * unless a picture is already being taken (the screen was recreated while the camera was open).
 */
public class TakePhotoState extends PublishMoodStateNormal {
    public TakePhotoState(QZonePublishMoodActivity activity) {
        super(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!this.takingPhoto) {
            this.takingPhoto = this.activity.takePhoto(this.activity);
        }
    }
}
