/*
 * Confirm-button listener for the network dialog. With a network available, it runs the pending
 * action, disables the network handler and closes the dialog; without one, it shows a failure tip
 * and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * 用于申请打开网络连接权限对话框中确定按钮的点击事件监听
 */
public class NetworkCheckClickListener implements View.OnClickListener {
    final QlinkLbsBaseActivity activity;
    final Runnable runnable;

    public NetworkCheckClickListener(QlinkLbsBaseActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onClick(final View v) {
        if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            // The runnable runs before the handler is disabled and the dialog dismissed, so it
            // sees both in their prior state.
            runnable.run();
            QlinkLbsBaseActivity.getNetworkHandler(activity).setEnabled(false);
            if (null != QlinkLbsBaseActivity.getNetworkDialog(activity)) {
                if (QlinkLbsBaseActivity.getNetworkDialog(activity).isShowing()) {
                    QlinkLbsBaseActivity.getNetworkDialog(activity).dismiss();
                }
            }
        } else {
            // In this branch the runnable is dropped and the handler stays enabled.
            activity.showTip(1, R.string.networkconnect_fail);
            if (null != QlinkLbsBaseActivity.getNetworkDialog(activity)) {
                if (QlinkLbsBaseActivity.getNetworkDialog(activity).isShowing()) {
                    QlinkLbsBaseActivity.getNetworkDialog(activity).dismiss();
                }
            }
        }
    }
}
