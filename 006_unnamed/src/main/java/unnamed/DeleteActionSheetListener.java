/*
 * Action sheet handler where button 0 asks friendListHandler to quit the troop for
 * activity.targetUin and shows a progress dialog. When offline it shows a network error toast
 * instead. Other buttons do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.widget.ActionSheet;

public class DeleteActionSheetListener
	implements ActionSheet.OnButtonClickListener
{
	final ChatOptionActivity activity;
	final ActionSheet sheet;

	public DeleteActionSheetListener(ChatOptionActivity activity, ActionSheet sheet)
	{
	    super();
	    this.activity = activity;
	    this.sheet = sheet;
	}

	public void OnClick(View v, int which)
	{
	    switch (which) {
		default:
			break;
		case 0:
			if (NetworkUtil.isNetSupport(activity))
			{
	            // activity.targetUin must be a numeric string, or Long.valueOf throws
	            // NumberFormatException.
	            activity.friendListHandler.quitTroop(activity.targetUin);
	            // The progress text has to be set before progressDialog.show() so the dialog opens
	            // with it.
	            activity.showProgress(activity.getString(R.string.disable_group_message));
	            activity.progressDialog.show();
			} else
			{
	            activity.showToast(R.drawable.toast_icon_wrong, activity.getString(R.string.network_disable_try_again_later));
			}
			break;
		}
	    // Runs after the switch, so the sheet closes on every button, even when offline.
	    sheet.cancel();
	}
}
