/*
 * Runnable that sets filterTextView to the label for the stored filter type: 1 gives
 * filter_msg_all, 2 gives filter_msg_concerned and 3 gives filter_msg_at_me. These are the same
 * values TroopFilterSheetListener stores.
 */
package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.DBUtils;

public class RefreshFilterTextTask
	implements Runnable
{
	final ChatOptionActivity activity;

	public RefreshFilterTextTask(ChatOptionActivity activity)
	{
	    super();
	    this.activity = activity;
	}

	public void run()
	{
        // Any other stored value falls through the switch and leaves the current text as it is.
        switch(DBUtils.getDBUtils().getTroopMsgFilterPC(activity.targetUin, activity.app.getAccount(), activity.app.getApp()))
	    {
    	case 1:
    		activity.filterTextView.setText(activity.getResources().getString(R.string.filter_msg_all));
    		break;
    	case 2:
    		activity.filterTextView.setText(activity.getResources().getString(R.string.filter_msg_concerned));
    		break;
    	case 3:
    		activity.filterTextView.setText(activity.getResources().getString(R.string.filter_msg_at_me));
    		break;
	    }
	}
}
