/*
 * Dialog dismiss listener that either backs out of the activity or hands the stored runnable to
 * the activity's checked run, depending on canContinue.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkLbsBaseActivity;

/**
 * 用于给对话框设置关闭时监听：条件不满足时返回，否则把runnable交给activity处理
 */
public class ConditionalDismissListener implements DialogInterface.OnDismissListener {
    final QlinkLbsBaseActivity activity;
    final Runnable runnable;

    public ConditionalDismissListener(QlinkLbsBaseActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // When the activity cannot continue, the runnable is dropped and onBackPressed runs
        // instead.
        if (!QlinkLbsBaseActivity.canContinue(activity)) {
            activity.onBackPressed();
        } else {
            QlinkLbsBaseActivity.runWithCheck(activity, runnable);
        }
    }
}
