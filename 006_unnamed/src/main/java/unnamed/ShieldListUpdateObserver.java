/*
 * Observer for shield list add and remove results on ChatSettingActivity. Each callback acts only
 * while activity.changed is set, and clears it before anything else, so later results are ignored
 * until the flag is set again. On success, both callbacks refresh isShielded from the shield
 * manager, finish the screen and show a success toast. On failure the screen stays open and a
 * failure toast appears.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatSettingActivity;
import com.tencent.mobileqq.app.ShieldListObserver;
import com.tencent.mobileqq.managers.ShieldMsgManger;

import java.util.List;

public class ShieldListUpdateObserver extends ShieldListObserver
{
	final ChatSettingActivity activity;

	public ShieldListUpdateObserver(ChatSettingActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	protected void onShieldAddResult(boolean success, List<Long> shieldList)
	{
	    if(!activity.changed)
	        return;
	    activity.changed = false;
	    activity.hideLoading();
	    if(success)
	    {
	        ShieldMsgManger shieldManager = (ShieldMsgManger)activity.app.getManager("SHIELD_LIST_MANAGER");
	        // isShielded is refreshed only when the manager exists and friendUin is non-empty;
	        // otherwise it keeps its old value.
	        if(shieldManager != null && !TextUtils.isEmpty(activity.friendUin))
	            activity.isShielded = (shieldManager.isUinShielded(activity.friendUin));
	        int resId = R.string.disable_offline_message_success;
	        int strId = R.drawable.toast_icon_right;
	        // finish() comes before showToast in this branch, so the toast is requested from an
	        // activity that is already closing.
	        activity.finish();
	        activity.showToast(strId, activity.getString(resId));
	    } else
	    {
	        int resId = R.string.disable_offline_message_failed;
	        activity.showToast(1, activity.getString(resId));
	    }
	}

	protected void onShieldRemoveResult(boolean success, List<Long> shieldList)
	{
	    if(!activity.changed)
	        return;
	    activity.changed = false;
	    activity.hideLoading();
	    if(success)
	    {
	        ShieldMsgManger shieldManager = (ShieldMsgManger)activity.app.getManager("SHIELD_LIST_MANAGER");
	        if(shieldManager != null && !TextUtils.isEmpty(activity.friendUin))
	            activity.isShielded = (shieldManager.isUinShielded(activity.friendUin));
	        activity.finish();
	        int resId = R.string.enable_offline_message_success;
	        int strId = R.drawable.toast_icon_right;
	        activity.showToast(strId, activity.getString(resId));
	    } else
	    {
	        // Remove failure shows the same disable_offline_message_failed string as the add path.
	        int resId = R.string.disable_offline_message_failed;
	        activity.showToast(1, activity.getString(resId));
	    }
	}
}
