package unnamed;

import android.view.View;

import com.syteria.ui.cover.QZoneCoverSettingActivity;

/** A tap on the empty cover list loads the categories again. */
public class CoverEmptyViewClickListener implements View.OnClickListener {
    final QZoneCoverSettingActivity activity;

    public CoverEmptyViewClickListener(QZoneCoverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doRefresh();
    }
}
