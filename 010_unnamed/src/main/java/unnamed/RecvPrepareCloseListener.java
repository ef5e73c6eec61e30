/*
 * Dialog button handler that only resets the prepare screen's receive state; the dialog and the
 * activity's lifecycle are left alone.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

/**
 * QlinkRecvPrepareActivity reset state dialog listener
 */
public class RecvPrepareCloseListener implements DialogInterface.OnClickListener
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
    public RecvPrepareCloseListener(QlinkRecvPrepareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Both arguments are ignored, so every button wired to this listener has the same effect.
        QlinkRecvPrepareActivity.resetRecvState(activity);
    }
}
