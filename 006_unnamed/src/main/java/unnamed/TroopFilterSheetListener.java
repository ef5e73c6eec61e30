/*
 * Action sheet handler for choosing the troop message filter. Offline, it dismisses the sheet and
 * shows an error toast without saving. Online, buttons 0, 1 and 2 map to filter types 1, 2 and 3.
 * The label in filterTextView updates at once, and the type is stored with
 * DBUtils.setTroopMsgFilterPC for RefreshFilterTextTask to read back.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.DBUtils;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.widget.ActionSheet;

public class TroopFilterSheetListener
	implements ActionSheet.OnButtonClickListener
{
	final ChatOptionActivity activity;

	public TroopFilterSheetListener(ChatOptionActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	public void OnClick(View v, int which)
	{
	    if(!NetworkUtil.isNetSupport(activity.app.getApplication().getApplicationContext()))
	    {
	        // Dismiss is skipped when the sheet is absent or hidden, or the activity is finishing.
	        if(activity.filterSheet != null && activity.filterSheet.isShowing() && !activity.isFinishing())
	            activity.filterSheet.dismiss();
	        int resId = R.drawable.toast_icon_wrong;
	        int strId = R.string.network_not_available;
	        activity.showToast(resId, activity.getString(strId));
	        return;
	    }
	    // -1 marks an unknown button: which = 3, for example, leaves it at -1, so nothing is
	    // stored and the sheet is only dismissed.
	    int filterType = -1;
	    switch(which)
	    {
	    case 0:
	        filterType = 1;
	        String filterDesc4All = activity.getResources().getString(R.string.filter_msg_all);
	        activity.filterTextView.setText(filterDesc4All);
	        break;
	    case 1:
	        filterType = 2;
	        String filterDesc4Concerned = activity.getResources().getString(R.string.filter_msg_concerned);
	        activity.filterTextView.setText(filterDesc4Concerned);
	        break;
	    case 2:
	        filterType = 3;
	        String filterDesc4AtMe = activity.getResources().getString(R.string.filter_msg_at_me);
	        activity.filterTextView.setText(filterDesc4AtMe);
	        break;
	    }
	    if(filterType > 0)
	        DBUtils.getDBUtils().setTroopMsgFilterPC(activity.targetUin, activity.app.getAccount(), activity.app.getApp(), filterType);
	    if(activity.filterSheet != null && activity.filterSheet.isShowing() && !activity.isFinishing())
	        activity.filterSheet.dismiss();
	}
}
