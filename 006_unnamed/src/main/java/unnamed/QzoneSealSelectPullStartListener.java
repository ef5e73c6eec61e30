/*
 * Forwards each onPullStart callback to onListPullStart of the QzoneSealSelectActivity.
 */
package unnamed;

import com.syteria.ui.operation.seal.QzoneSealSelectActivity;
import com.syteria.widget.PullToRefreshBase$OnPullStartListener;

public class QzoneSealSelectPullStartListener
	implements PullToRefreshBase$OnPullStartListener
{
	final QzoneSealSelectActivity activity;
	
	public QzoneSealSelectPullStartListener(QzoneSealSelectActivity paramQzoneSealSelectActivity)
	{
		this.activity = paramQzoneSealSelectActivity;
	}
	
	@Override
	public void onPullStart()
	{
		this.activity.onListPullStart();
	}
}
