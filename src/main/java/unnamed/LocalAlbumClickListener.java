package unnamed;

import android.view.View;

import com.syteria.ui.cover.QZoneCoverSettingActivity;

/** The header's local album entry: picks a phone photo, crops it and uploads it as the cover. */
public class LocalAlbumClickListener implements View.OnClickListener {
    final QZoneCoverSettingActivity activity;

    public LocalAlbumClickListener(QZoneCoverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uploadCropped();
    }
}
