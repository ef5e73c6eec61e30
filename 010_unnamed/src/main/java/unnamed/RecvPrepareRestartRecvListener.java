/*
 * Dialog handler that drops the current connection and restarts receiving from the default receive
 * screen.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;

/**
 * QlinkRecvPrepareActivity restart recv listener
 */
public class RecvPrepareRestartRecvListener implements DialogInterface.OnClickListener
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
    public RecvPrepareRestartRecvListener(QlinkRecvPrepareActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Closes the connection first, then starts the default receive screen with a slide animation.
     * It finishes this activity so back navigation skips it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        QlinkRecvPrepareActivity.closeConnection(activity);
        Intent intent = new Intent(activity, QlinkRecvDefaultActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(
                R.anim.qlink_slide_left_in,
                R.anim.qlink_slide_right_out);
        activity.finish();
    }
}
