package unnamed;

import android.content.DialogInterface;

import com.tencent.biz.ShareActivity;
import com.tencent.qphone.base.util.QLog;

/**
 * Retry handler that repeats a failed share to the saved target. sendType 1 reopens the
 * showQZoneSharing flow with activity.comment. Otherwise shareType 5 sends a picture and any other
 * type runs the URL exchange task.
 */
public class RetryClickListener implements android.content.DialogInterface.OnClickListener {

	final ShareActivity activity;
	final int sendType;
	final String targetUin;
	final int targetType;
	final String targetName;
	
	public RetryClickListener(ShareActivity activity,int sendType,String targetUin,int targetType,String targetName) {
		this.activity=activity;
		this.sendType=sendType;
		this.targetUin = targetUin;
		this.targetType = targetType;
		this.targetName = targetName;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		QLog.i("ShareActivity", 2, "send call");
	    if (sendType == 1)
	    {
	      activity.showQZoneSharing(activity.comment);
	      return;
	    }
	    if (activity.shareType == 5)
	    {
	      // The task receives the target as strings, e.g. type 1 is passed as "1".
	      new SendPicToFriendTask(activity).execute(new String[] { targetUin, String.valueOf(targetType), targetName });
	      return;
	    }
	    new ShareUrlExchangeTask(activity).execute(new String[] { targetUin, String.valueOf(targetType), targetName });
	}

}
