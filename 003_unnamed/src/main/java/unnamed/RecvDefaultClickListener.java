/*
 * Click handler for the receive action. It records a report event, starts
 * QlinkRecvDefaultActivity, finishes the current activity and applies a custom transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class RecvDefaultClickListener
    implements android.view.View.OnClickListener
{
	
	final QlinkDefaultActivity activity;

    public RecvDefaultClickListener(QlinkDefaultActivity ctx)
    {
		activity = ctx;
    }

    @Override
    public void onClick(View view)
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppk7jeq4wjoiI5i/cEunyZbA0nNbmTleHqdMmdD5KxGH0kUa1gI578z3wnEOJ2CuxiXwsGZmWOOY/NAdYpfnmeIA==");
        QlinkProxyForQQ.getInstance().report("0X8004752", 1);
		Intent intent = new Intent(activity, QlinkRecvDefaultActivity.class);
		activity.startActivity(intent);
		activity.finish();
		// The transition is set right after startActivity and finish, so it applies to this switch
		// of screens.
		activity.overridePendingTransition(2131034130, 2131034131);
    }
}
