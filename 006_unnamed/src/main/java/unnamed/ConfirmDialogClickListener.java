/*
 * Confirm handler for leaving a group. Offline, it shows a tip. Otherwise it shows progress and
 * asks groupHandler to exit the group named by the group card.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

public class ConfirmDialogClickListener
	implements DialogInterface.OnClickListener
{
	final ChatOptionActivity activity;

	public ConfirmDialogClickListener(ChatOptionActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	    if(!NetworkUtil.isNetSupport(BaseApplication.getContext()))
	    {
	        activity.showTip(R.string.network_not_available, 1);
	    } else
	    {
	        // The group card's uin and activity.uin are both parsed as decimal longs, so a
	        // non-numeric value throws NumberFormatException before progress is shown.
	        long groupCode = Long.valueOf(ChatOptionActivity.getGroupCard(activity).getUin()).longValue();
	        activity.showProgress();
	        activity.groupHandler.exitGroup(groupCode, Long.valueOf(activity.uin).longValue(), 1);
	    }
	}
}
