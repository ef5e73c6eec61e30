package unnamed;

import com.syteria.ui.operation.seal.QzoneSealSelectActivity;
import com.syteria.widget.PullToRefreshBase;
import com.syteria.widget.PullToRefreshBase$OnRefreshListener;

/**
 * Pull-to-refresh listener. A refresh first prepares the activity, then reloads the seal data.
 * Load-more and complete need no action.
 */
public class QzoneSealSelectRefreshListener
	implements PullToRefreshBase$OnRefreshListener
{
	final QzoneSealSelectActivity activity;
	
	public QzoneSealSelectRefreshListener(QzoneSealSelectActivity paramQzoneSealSelectActivity)
	{
		this.activity = paramQzoneSealSelectActivity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase paramPullToRefreshBase)
	{
		this.activity.prepareRefresh();
		this.activity.loadSealData();
	}
	
	@Override
	public void onLoadMore(PullToRefreshBase paramPullToRefreshBase) {}
	
	@Override
	public void onRefreshComplete(PullToRefreshBase paramPullToRefreshBase) {}
}
