/*
 * Dialog button handler that opens the add-friend screen for one account and then closes the
 * dialog. The intent is built from the application context of the activity's app interface, marked
 * with _FROM_QLINK_, and started from the held activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.activity.AddFriendLogicActivity;
import com.tencent.qlink.activity.QlinkDefaultActivity;

public class AddFriendClickListener
    implements android.content.DialogInterface.OnClickListener
{
	
	final QlinkDefaultActivity activity;
	/**
	 * Account and display name captured at construction and passed unchanged into the add-friend
	 * intent.
	 */
	final String uin;
	final String nickname;

    public AddFriendClickListener(QlinkDefaultActivity ctx, String u, String n)
    {
		activity = ctx;
		uin = u;
		nickname = n;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PreciseLogCat_raven
            .getInstance()
            .log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppaQh84kSC8j6Qnhy9Jg7the5LKSPxU9P75CA79tDLG7T+Xi21l0E5vqugG5VLwFQnZV7X+c2dy/n6BrByRxzmZzZWz7jBD0xoxASnTQPaZDuhM4bAMW4ztdjIgfKkBzMYI0OllPOnR01v3a/JV652RMy6omms/plSGcZKGGevhkR5GT2pjbHGz/Upk+avpn8HPjq8Fw5HEDMVCL6Cigma/ryPwUhSy7RG894svvwzgkQ=");
    	// Only uin and nickname vary between instances; every other createIntent argument is a
    	// constant.
    	Intent intent = AddFriendLogicActivity.createIntent(QlinkDefaultActivity.getAppInterface(activity).getApp().getApplicationContext(), 1, uin, null, 3020, 0, nickname, null, null, "返回", null);
    	intent.putExtra("_FROM_QLINK_", true);
		activity.startActivity(intent);
        // The dialog is dismissed only after startActivity has returned.
        dialog.dismiss();
    }
}
