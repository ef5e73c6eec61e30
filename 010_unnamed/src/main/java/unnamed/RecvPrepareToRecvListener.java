/*
 * Dialog handler that switches from the receive-prepare screen back to the default receive screen.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

/**
 * QlinkRecvPrepareActivity turn to recv page
 */
public class RecvPrepareToRecvListener implements DialogInterface.OnClickListener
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
    public RecvPrepareToRecvListener(QlinkRecvPrepareActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Stops the observer work, starts the default receive screen and finishes this one.
     * overridePendingTransition comes after finish, and it still sets the slide animation for this
     * switch.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        QlinkRecvPrepareActivity.getAppInterface(activity).getQlinkLoyalObs().stopWork();
        Intent intent = new Intent(activity, QlinkRecvDefaultActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(
                R.anim.qlink_slide_left_in,
                R.anim.qlink_slide_right_out);
    }
}
