/*
 * Dialog dismiss listener that runs the stored runnable on every dismiss, with no check on the
 * activity, unlike the conditional dismiss listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * 用于给对话框设置关闭时监听，但只执行一个runnable对象
 */
public class RunnableDismissListener implements DialogInterface.OnDismissListener {
    final QlinkLbsBaseActivity activity;
    final Runnable runnable;

    public RunnableDismissListener(QlinkLbsBaseActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        runnable.run();
    }
}
