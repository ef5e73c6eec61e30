/*
 * Close-button listener for the location dialog that dismisses it only when it exists and is
 * showing, so extra clicks after it has closed do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * 用于设置定位权限申请界面关闭按钮的点击事件监听，点击该按钮会使对话框消失
 */
public class SecondDialogDismissClickListener implements View.OnClickListener {
    final QlinkLbsBaseActivity activity;

    public SecondDialogDismissClickListener(QlinkLbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (null != QlinkLbsBaseActivity.getLocationDialog(activity)) {
            if (QlinkLbsBaseActivity.getLocationDialog(activity).isShowing()) {
                QlinkLbsBaseActivity.getLocationDialog(activity).dismiss();
            }
        }
    }
}
