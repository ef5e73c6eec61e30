/*
 * Runnable that starts a caller-supplied intent from QlinkDefaultActivity, applies a custom
 * transition, and finishes the activity so the new screen replaces it.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkDefaultActivity;

public class StartActivityTask
    implements Runnable
{
	
	final QlinkDefaultActivity activity;
	/**
	 * Intent supplied by the caller and started as given.
	 */
	final Intent intent;

    public StartActivityTask(QlinkDefaultActivity ctx, Intent i)
    {
		activity = ctx;
		intent = i;
    }

    @Override
    public void run()
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEm5Mv5tByTaAZ+Boo+A/9DnqamknXxk6gO/8T08OEccKeFgVWbcbJNe+4otEjjkMD8wOfl68Diq/w==");
		activity.startActivity(intent);
		activity.overridePendingTransition(2131034130, 2131034131);
		activity.finish();
    }
}
