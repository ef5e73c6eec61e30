/*
 * Runnable posted for later that shows the prepare screen's hint, behaving like
 * ConnectHintRunnable but holding the activity directly.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

/**
 * Delayed event of QlinkRecvPrepareActivity
 */
public class RecvPrepareDelayedRunnable implements Runnable
{
    /**
     * QlinkRecvPrepareActivity instance
     */
    final QlinkRecvPrepareActivity activity;

    /**
     * Constructor
     *
     * @param activity QlinkRecvPrepareActivity instance
     */
    public RecvPrepareDelayedRunnable(QlinkRecvPrepareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The hint is skipped if the screen began closing during the delay.
        if (!this.activity.isFinishing())
        {
            QlinkRecvPrepareActivity.showHint(activity);
        }
    }
}
