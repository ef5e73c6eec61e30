/*
 * Reacts to loyal-observer events for QlinkDefaultActivity by pausing or resuming the pre-scan,
 * moving to the send screen, or finishing the activity. A close schedules a delayed pre-scan
 * pause. An open cancels any pending pause before resuming the scan, so a quick close followed by
 * an open leaves scanning running. The open and close handlers first check isFinishing, so scan
 * state is left alone once the activity is closing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs$Cb;

import java.util.ArrayList;

public class DefaultLoyalCallback
    extends QlinkLoyalObs$Cb
{

    /**
     * Activity whose static helpers and lifecycle this callback drives.
     */
    final QlinkDefaultActivity activity;

    public DefaultLoyalCallback(QlinkDefaultActivity ctx)
    {
		super();
		activity = ctx;
    }

    @Override
    protected void onClosed() {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppjkFRf6wrsYnL4oTdsiSQQVFyNBTfyTC8nJlsOkK1jRqLmLLEYJwpjg==");
        if(!activity.isFinishing())
        {
        	// A pause is only scheduled here, not applied at once.
        	QlinkDefaultActivity.schedulePreScanPauseFrom(activity);
        }
    }

    @Override
    protected void onOpened()
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppjkFRf6wrsYnL4oTdsiSQQVFyNBTfyTC8/PAqKe/vEbiLmLLEYJwpjg==");
        if (!activity.isFinishing())
        {
        	// The cancel must come before the resume; otherwise a pause scheduled by an earlier
        	// close could fire after the resume and stop the scan again.
        	QlinkDefaultActivity.cancelPreScanPauseFrom(activity);
            QlinkDefaultActivity.getLogicAppInterface(activity).getQlinkLogicEngine().resumePreScan();
        }
    }

    @Override
    protected void onOpenChanged(boolean open)
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppjkFRf6wrsYnL4oTdsiSQQSYnb3cOMQcoxUy0h0vpFVzIdsrYNwfjOw==");
        if (!activity.isFinishing()) {
			if(open)
			{
				// On open, the scan is resumed only when the proxy interface reports no background
				// run; otherwise any scheduled pause stays in place.
				if(!QlinkDefaultActivity.getProxyAppInterface(activity).isBackgroundRuning())
				{
					QlinkDefaultActivity.cancelPreScanPauseFrom(activity);
					QlinkDefaultActivity.getSettingsAppInterface(activity).getQlinkLogicEngine().resumePreScan();
				}
			}
			else
			{
	            QlinkDefaultActivity.schedulePreScanPauseFrom(activity);
			}
		}
    }

    @Override
    protected void onPageRequest(Bundle param)
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppjkFRf6wrsYnL4oTdsiSQQTQl1edd0mhyed2Nv4JVjt+eK8D8/jFUvQ==");
		// Only page index 4 is handled; a null bundle or a missing _PgIndex_, which defaults to
		// -1, is ignored. Example: a bundle with _PgIndex_ 4, two paths and string_from 12 starts
		// QlinkSendDefaultActivity with those same two extras and finishes this activity.
		if (param != null && 4 == param.getInt("_PgIndex_", -1)) {
			ArrayList<String> paths = param.getStringArrayList("string_filepaths");
			int qunUin = param.getInt("string_from", -1);
			Intent intent = new Intent(activity, QlinkSendDefaultActivity.class);
			intent.putExtra("string_from", qunUin);
			intent.putExtra("string_filepaths", paths);
			// Marks the send screen as launched from this path.
			intent.putExtra("_FROM_QLINK_START_", true);
			activity.startActivity(intent);
			activity.finish();
		}
    }

    @Override
    protected void onStateChanged(int state)
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppjkFRf6wrsYnL4oTdsiSQQf6umARBRRChprrAfhJKGt0uwhqtYI6VRw==");
        // Only state 1 finishes the activity; every other state is logged and ignored.
        if (state == 1)
        {
            activity.finish();
        }
    }
}
