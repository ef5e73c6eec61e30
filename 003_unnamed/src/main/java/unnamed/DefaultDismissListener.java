/*
 * Dialog button handler that logs the click and dismisses whichever dialog it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkDefaultActivity;

public class DefaultDismissListener
    implements android.content.DialogInterface.OnClickListener
{
	
	/**
	 * Activity reference handed in by the constructor.
	 */
	final QlinkDefaultActivity activity;

    public DefaultDismissListener(QlinkDefaultActivity ctx)
    {
		activity = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppaQh84kSC8j6Qnhy9Jg7the5LKSPxU9P75CA79tDLG7T+Xi21l0E5vqugG5VLwFQnZV7X+c2dy/n6BrByRxzmZzZWz7jBD0xoxASnTQPaZDuhM4bAMW4ztdjIgfKkBzMYI0OllPOnR01v3a/JV652RMy6omms/plSGcZKGGevhkR5GT2pjbHGz/Upk+avpn8HPjq8Fw5HEDMVCL6Cigma/ryPwUhSy7RGiZ9G5nC+OgA=");
        // Dismissing through the DialogInterface argument lets the same listener serve any dialog.
        dialog.dismiss();
    }
}
