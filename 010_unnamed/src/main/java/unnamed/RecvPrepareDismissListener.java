/*
 * Dialog button handler that closes the prepare screen's WiFi dialog through the activity's static
 * helper, whatever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

/**
 * QlinkRecvPrepareActivity dismiss dialog listener
 */
public class RecvPrepareDismissListener implements DialogInterface.OnClickListener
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
    public RecvPrepareDismissListener(QlinkRecvPrepareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // No connection or receive state is touched here, unlike the cancel and reset listeners.
        QlinkRecvPrepareActivity.dismissWifiDialog(activity);
    }
}
