package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.app.ShieldListObserver;
import com.tencent.mobileqq.managers.ShieldMsgManger;

import java.util.List;

/**
 * Completes a shield or unshield request that this activity started.
 */
public class ShieldListUpdateObserver extends ShieldListObserver
{
	final ChatOptionActivity activity;

	public ShieldListUpdateObserver(ChatOptionActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	protected void onShieldAddResult(boolean success, List<Long> shieldList)
	{
	    // Results with no pending request are dropped. Clearing the flag first makes repeated
	    // callbacks do nothing.
	    if(!ChatOptionActivity.isWaitingResult(activity))
	        return;
	    ChatOptionActivity.setWaitingResult(activity, false);
	    activity.dismissProgress();
	    if(success)
	    {
	        ShieldMsgManger shieldManager = (ShieldMsgManger)ChatOptionActivity.getAppRuntimeForShield(activity).getManager("SHIELD_LIST_MANAGER");
	        // The enabled state is read again from the shield manager rather than assumed. An
	        // empty filter value or a missing manager leaves it unchanged.
	        if(shieldManager != null && !TextUtils.isEmpty(ChatOptionActivity.getFilterValue(activity)))
	            ChatOptionActivity.setFilterEnabled(activity, shieldManager.isUinShielded(ChatOptionActivity.getFilterValue(activity)));
	        int resId = R.string.disable_offline_message_success;
	        int strId = R.drawable.toast_icon_right;
	        activity.finish();
	        activity.showIconTip(strId, activity.getString(resId));
	    } else
	    {
	        int resId = R.string.disable_offline_message_failed;
	        activity.showTip(resId, 1);
	    }
	}

	/**
	 * Same flow as onShieldAddResult, but with the success tip for re-enabling messages.
	 */
	protected void onShieldRemoveResult(boolean success, List<Long> shieldList)
	{
	    if(!ChatOptionActivity.isWaitingResult(activity))
	        return;
	    ChatOptionActivity.setWaitingResult(activity, false);
	    activity.dismissProgress();
	    if(success)
	    {
	        ShieldMsgManger shieldManager = (ShieldMsgManger)ChatOptionActivity.getAppRuntimeForUnshield(activity).getManager("SHIELD_LIST_MANAGER");
	        if(shieldManager != null && !TextUtils.isEmpty(ChatOptionActivity.getFilterValue(activity)))
	            ChatOptionActivity.setFilterEnabled(activity, shieldManager.isUinShielded(ChatOptionActivity.getFilterValue(activity)));
	        activity.finish();
	        int resId = R.string.enable_offline_message_success;
	        int strId = R.drawable.toast_icon_right;
	        activity.showIconTip(strId, activity.getString(resId));
	    } else
	    {
	        int resId = 2131494702;
	        activity.showTip(resId, 1);
	    }
	}
}
