/*
 * Click handler for the send action. It records a report event, tells the loyal observer that send
 * was clicked, and then opens the file selector hosted by the activity.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class FileSelectClickListener
    implements android.view.View.OnClickListener
{
	
	final QlinkDefaultActivity activity;

    public FileSelectClickListener(QlinkDefaultActivity ctx)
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
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppk7jeq4wjoiI5i/cEunyZbGkWyntxOHhfdMmdD5KxGH0kUa1gI578z3wnEOJ2CuxiXwsGZmWOOY/NAdYpfnmeIA==");
        // The report and the notification run before the selector opens, so they are recorded even
        // if opening it throws.
        QlinkProxyForQQ.getInstance().report("0X8004751", 1);
		QlinkDefaultActivity.getLoyalAppInterface(activity).getQlinkLoyalObs().notifySendClick();
		FileManagerUtil.openFileSelector(activity, null, 222, false, 2);
    }
}
