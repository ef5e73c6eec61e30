package unnamed;

import android.view.View;

import com.syteria.ui.cover.QZoneCoverSettingActivity;

/** The cover list's footer banner opens the download page. */
public class CoverFooterClickListener implements View.OnClickListener {
    final QZoneCoverSettingActivity activity;

    public CoverFooterClickListener(QZoneCoverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openDownloadPage();
    }
}
