/*
 * Click listener that enables the activity's option handler and then closes the option dialog if
 * it exists and is showing.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * 用于第三个对话框开启按钮的点击事件监听，点击后开启并关闭对话框
 */
public class EnableSessionClickListener implements View.OnClickListener {
    final QlinkLbsBaseActivity activity;

    public EnableSessionClickListener(QlinkLbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The handler is enabled even when no dialog is present, because the null check guards
        // only the dismiss.
        QlinkLbsBaseActivity.getOptionHandler(activity).setEnabled(true);
        if (null != QlinkLbsBaseActivity.getOptionDialog(activity)) {
            if (QlinkLbsBaseActivity.getOptionDialog(activity).isShowing()) {
                QlinkLbsBaseActivity.getOptionDialog(activity).dismiss();
            }
        }
    }
}
