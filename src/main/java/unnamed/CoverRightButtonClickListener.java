package unnamed;

import android.view.View;

import com.syteria.activities.base.IntentFactory;
import com.syteria.ui.cover.QZoneCoverSettingActivity;

/** The title's right button opens the open-vip page; its answer comes back as request 90334. */
public class CoverRightButtonClickListener implements View.OnClickListener {
    final QZoneCoverSettingActivity activity;

    public CoverRightButtonClickListener(QZoneCoverSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(IntentFactory.getOpenVipIntent(activity, null, null), 90334);
    }
}
