/*
 * Dialog button handler that abandons receive setup. It stops the observer's work and closes the
 * connection, then either returns the screen to its default state or closes it, depending on
 * mFlagB.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

/**
 * QlinkRecvPrepareActivity cancel connect dialog listener
 */
public class RecvPrepareCancelListener implements DialogInterface.OnClickListener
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
    public RecvPrepareCancelListener(QlinkRecvPrepareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        QlinkRecvPrepareActivity.getAppInterface(activity).getQlinkLoyalObs().stopWork();
        QlinkRecvPrepareActivity.closeConnection(activity);
        // When mFlagB is set the screen stays open and is reset; otherwise it finishes.
        if (activity.mFlagB)
        {
            activity.returnToDefault();
        }
        else
        {
            activity.finish();
        }
    }
}
