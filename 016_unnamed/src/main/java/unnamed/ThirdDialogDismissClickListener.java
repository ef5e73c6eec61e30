/*
 * Close-button listener for the option dialog that only dismisses it, leaves the option handler
 * unchanged, and does nothing when the dialog is absent or already hidden.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * 用于第三个对话框关闭按钮的点击事件监听，点击该按钮会使对话框消失
 */
public class ThirdDialogDismissClickListener implements View.OnClickListener {
    final QlinkLbsBaseActivity activity;

    public ThirdDialogDismissClickListener(QlinkLbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (null != QlinkLbsBaseActivity.getOptionDialog(activity)) {
            if (QlinkLbsBaseActivity.getOptionDialog(activity).isShowing()) {
                QlinkLbsBaseActivity.getOptionDialog(activity).dismiss();
            }
        }
    }
}
