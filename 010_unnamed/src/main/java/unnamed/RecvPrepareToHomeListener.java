/*
 * Dialog handler that abandons receiving and leaves the receive-prepare screen.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

/**
 * QlinkRecvPrepareActivity turn to home page
 */
public class RecvPrepareToHomeListener implements DialogInterface.OnClickListener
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
    public RecvPrepareToHomeListener(QlinkRecvPrepareActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Stops the observer work and then receiving. The default screen is started only when mFlagB
     * is set; otherwise the activity just finishes and the task returns to whatever was below it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        QlinkRecvPrepareActivity.getAppInterface(activity).getQlinkLoyalObs().stopWork();
        activity.stopRecv();
        // For example, with mFlagB false no new screen is started at all.
        if (activity.mFlagB)
        {
            Intent intent = new Intent(activity, QlinkDefaultActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(
                    R.anim.qlink_slide_left_in,
                    R.anim.qlink_slide_right_out);
        }
        activity.finish();
    }
}
