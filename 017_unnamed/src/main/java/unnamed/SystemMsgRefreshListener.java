/*
 * Click handler that asks the system-message activity to refresh its list, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivity;

public class SystemMsgRefreshListener 
		implements View.OnClickListener 
{

	final SystemMsgActivity activity;
	
	public SystemMsgRefreshListener(SystemMsgActivity activity) {
		this.activity  = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.refreshList();
	}

}
