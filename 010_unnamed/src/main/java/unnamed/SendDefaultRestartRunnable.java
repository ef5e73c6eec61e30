/*
 * Runnable that restarts sending on the default send screen: it shows the waiting tips, then
 * starts sending only when the permission check passes.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;

/**
 * Shows the waiting tips and restarts sending
 */
public class SendDefaultRestartRunnable implements Runnable
{
    /**
     * QlinkSendDefaultActivity instance
     */
    final QlinkSendDefaultActivity activity;

    /**
     * Constructor
     *
     * @param activity QlinkSendDefaultActivity instance
     */
    public SendDefaultRestartRunnable(QlinkSendDefaultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        QlinkSendDefaultActivity.callShowWaitingTips(activity);
        // If permissions are not ready, the tips stay shown and no send starts.
        if (QlinkSendDefaultActivity.callCheckPermissionsReady(activity)) {
            QlinkSendDefaultActivity.callStartSend(activity, false);
        }
    }
}
