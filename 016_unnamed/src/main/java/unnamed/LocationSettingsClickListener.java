/*
 * Click listener that opens the system location source settings for a result, then closes the
 * activity's location dialog if it exists and is showing.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * 用于设置定位权限申请界面前往按钮的点击事件监听，点击该按钮会跳转到Android定位服务设置界面
 */
public class LocationSettingsClickListener implements View.OnClickListener {
    final QlinkLbsBaseActivity activity;

    public LocationSettingsClickListener(QlinkLbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The activity's result handling must match request code 10 to recognise the return from
        // this screen.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 10);
        if (null != QlinkLbsBaseActivity.getLocationDialog(activity)) {
            if (QlinkLbsBaseActivity.getLocationDialog(activity).isShowing()) {
                QlinkLbsBaseActivity.getLocationDialog(activity).dismiss();
            }
        }
    }
}
