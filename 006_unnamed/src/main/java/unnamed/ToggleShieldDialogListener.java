/*
 * Confirm handler that flips the group message shield. Online, it calls unshield or shield on
 * troopManager depending on isShielded, then shows a matching message and the progress dialog.
 * Offline, it shows an error tip. In both cases the dialog is cancelled if it is still showing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

public class ToggleShieldDialogListener
	implements DialogInterface.OnClickListener
{
	final QQCustomDialog dialog;
	final ChatOptionActivity activity;

	public ToggleShieldDialogListener(ChatOptionActivity activity, QQCustomDialog dialog)
	{
	    super();
	    this.activity = activity;
	    this.dialog = dialog;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	    if(NetworkUtil.isNetSupport(activity))
	    {
	        if(activity.isShielded)
	            activity.troopManager.unshield(activity.uin);
	        else
	            activity.troopManager.shield(activity.uin);
	        // isShielded has not changed yet, so false picks disable_group_message, which matches
	        // the shield call just made.
	        int strId = !activity.isShielded ? R.string.disable_group_message : R.string.enable_group_message;
	        activity.showMessage(activity.getString(strId));
	        activity.progressDialog.show();
	    } else
	    {
	        activity.showIconTip(R.drawable.toast_icon_wrong, activity.getString(R.string.network_disable_try_again_later));
	    }
	    if(this.dialog != null && this.dialog.isShowing())
	        this.dialog.cancel();
	}
}
