/*
 * Click listener that closes the activity's network dialog when it exists and is showing; in any
 * other case the click does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * 用于设置对话框关闭按钮的点击事件监听，点击该按钮会使对话框消失
 */
public class DialogDismissClickListener implements View.OnClickListener {
    final QlinkLbsBaseActivity activity;

    public DialogDismissClickListener(QlinkLbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The null and isShowing checks make repeated clicks harmless after the dialog is gone.
        if (null != QlinkLbsBaseActivity.getNetworkDialog(activity)) {
            if (QlinkLbsBaseActivity.getNetworkDialog(activity).isShowing()) {
                QlinkLbsBaseActivity.getNetworkDialog(activity).dismiss();
            }
        }
    }
}
