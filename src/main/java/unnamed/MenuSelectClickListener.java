package unnamed;

import android.view.View;

import com.syteria.ui.cover.QZoneCoverSettingActivity;

/** The header's camera entry: takes a photo for the cover. */
public class MenuSelectClickListener implements View.OnClickListener {
    final QZoneCoverSettingActivity activity;

    public MenuSelectClickListener(QZoneCoverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.killPictureProcess();
    }
}
