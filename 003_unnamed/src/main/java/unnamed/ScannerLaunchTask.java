/*
 * Runnable that opens ScannerActivity with the extra from set to qlink and then applies a custom
 * transition. It does not finish the activity, so the activity stays beneath the scanner.
 */
package unnamed;

import android.content.Intent;

import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkDefaultActivity;

public class ScannerLaunchTask
    implements Runnable
{
	
	final QlinkDefaultActivity activity;

    public ScannerLaunchTask(QlinkDefaultActivity ctx)
    {
		activity = ctx;
    }

    @Override
    public void run()
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEm5Mv5tByTaAZ+Boo+A/9DnqamknXxk6gO/8T08OEccKeFgVWbcbJNe+4otEjjkMD8VJd56v06VrA==");
		// The intent is built with the application context but started from the activity itself.
		Intent intent = new Intent(activity.getApplicationContext(), ScannerActivity.class);
    	intent.putExtra("from", "qlink");
		activity.startActivity(intent);
		activity.overridePendingTransition(2131034130, 2131034131);
    }
}
