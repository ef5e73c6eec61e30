/*
 * Handles replies to a troop message filter change on the chat options screen. Both result
 * callbacks act only while the activity's waiting flag is set, and they clear it first, so a
 * repeated or late reply is ignored. On success they record the new filter state when the uin
 * matches the filter value, finish the screen and show an icon toast. On failure they leave the
 * screen open and show an error tip.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.qphone.base.util.QLog;

public class TroopFilterObserver extends MessageObserver
{
	final ChatOptionActivity activity;

	public TroopFilterObserver(ChatOptionActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	/**
	 * Only logs the outcome and changes no state.
	 */
	protected void onItemUpdated(String s, boolean flag, String name, int value)
	{
	    if(QLog.isColorLevel())
	        QLog.i("groupfilter", 2, (new StringBuilder()).append("onUpdateSetSingleTroopFilter isSuccess: ").append(flag).append("troopUin: ").append(name).toString());
	}

	protected void onStringResult(boolean success, String uin)
	{
	    if(!ChatOptionActivity.isWaitingResult(activity))
	        return;
	    ChatOptionActivity.setWaitingResult(activity, false);
	    activity.dismissProgress();
	    if(success)
	    {
	        // A success for a different uin still finishes the screen and shows the toast but
	        // leaves the filter flag as it was.
	        if(uin != null && uin.equals(ChatOptionActivity.getFilterValue(activity)))
	            ChatOptionActivity.setFilterEnabled(activity, true);
	        activity.finish();
	        int msgId = R.string.disable_offline_message_success;
	        int resId = R.drawable.toast_icon_right;
	        activity.showIconTip(resId, activity.getString(msgId));
	    } else
	    {
	        int filterFailId = R.string.disable_offline_message_failed;
	        activity.showTip(filterFailId, 1);
	    }
	}

	protected void onStringFailed(boolean success, String uin)
	{
	    if(!ChatOptionActivity.isWaitingResult(activity))
	        return;
	    ChatOptionActivity.setWaitingResult(activity, false);
	    activity.dismissProgress();
	    if(success)
	    {
	        if(uin != null && uin.equals(ChatOptionActivity.getFilterValue(activity)))
	            ChatOptionActivity.setFilterEnabled(activity, false);
	        activity.finish();
	        int resId = R.drawable.toast_icon_right;
	        int strId = R.string.enable_offline_message_success;
	        activity.showIconTip(resId, activity.getString(strId));
	    } else
	    {
	        int filterFailId = R.string.disable_offline_message_failed;
	        activity.showTip(filterFailId, 1);
	    }
	}
}
