/*
 * Dialog handler that stops receiving and moves to the send screen, carrying over the activity's
 * file paths.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.qlink.activity.QlinkRecvPrepareActivity;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;

/**
 * QlinkRecvPrepareActivity turn to send page
 */
public class RecvPrepareToSendListener implements DialogInterface.OnClickListener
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
    public RecvPrepareToSendListener(QlinkRecvPrepareActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Observer work is stopped and the receive state is reset before the send screen starts, so
     * the receive side is halted when sending begins.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        QlinkRecvPrepareActivity.getAppInterface(activity).getQlinkLoyalObs().stopWork();
        QlinkRecvPrepareActivity.resetRecvState(activity);
        Intent intent = new Intent(activity, QlinkSendDefaultActivity.class);
        // The send screen gets a source code of 10, the file paths held by this activity, and the
        // mFlagB value under _FROM_QLINK_START_. This activity then finishes.
        intent.putExtra("string_from", 10);
        intent.putExtra("string_filepaths", QlinkRecvPrepareActivity.getFilePaths(activity));
        intent.putExtra("_FROM_QLINK_START_", activity.mFlagB);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.qlink_switch_activity_in,
                R.anim.qlink_switch_activity_out);
        activity.finish();
    }
}
