/*
 * Runnable that reads the stored message filter type for the target troop and account. It turns
 * the type into a description with StringUtil.getTroopFilterStr and writes it into the given
 * TextView.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.DBUtils;
import com.tencent.mobileqq.utils.StringUtil;

public class FilterTextUpdateTask
	implements Runnable
{
	final ChatOptionActivity activity;
	final TextView filterView;

	public FilterTextUpdateTask(ChatOptionActivity activity, TextView view)
	{
	    super();
	    this.activity = activity;
	    filterView = view;
	}

	public void run()
	{
		int filterType = DBUtils.getDBUtils().getTroopMsgFilterPC(activity.targetUin, activity.app.getAccount(), activity.app.getApp());
		java.lang.String filterDesc = StringUtil.getTroopFilterStr(activity.getApplicationContext(), filterType);
		// The description fills the single format argument of R.string.filter_text.
		java.lang.String filterText = activity.getString(R.string.filter_text, new Object[] {
	        filterDesc
	    });
		// Sets view text, so this must run on the view's UI thread.
		filterView.setText(filterText);
	}
}
