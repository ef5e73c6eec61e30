/*
 * Click handler that calls the activity's retryLoad on every click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.SystemMsgActivity;

public class SystemMsgRetryListener implements View.OnClickListener {

	final SystemMsgActivity activity;

	public SystemMsgRetryListener(SystemMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.retryLoad();
	}
}
