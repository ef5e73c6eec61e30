/*
 * Retries loading the gift list when the retry view is tapped. Without a network it only shows a
 * toast. Otherwise, once listAdapter exists, it shows the progress bar, runs doRefresh and calls
 * setRefreshing with false on the list.
 */
package unnamed;

import android.view.View;

import com.syteria.R;
import com.syteria.ui.gift.QzoneGiftListActivity;

public class GiftListRetryClickListener implements View.OnClickListener
{
	final QzoneGiftListActivity activity;
	
	public GiftListRetryClickListener(QzoneGiftListActivity activity){
		this.activity=activity;
	}
	
	public void onClick(View view)
	{
		try
		{
			// The network check comes first, so nothing else runs while offline.
			boolean networkAvailable=activity.isNetworkConnected();
			if (!networkAvailable)
			{
				activity.toast(R.string.qzone_no_network);
				return;
			}
			
			// Retries once the list is set up; any exception is printed, not rethrown.
			if (activity.listAdapter != null)
			{
				activity.getResources().getString(R.string.gift_loading_errortip);
				activity.showProgressBar();
				activity.doRefresh();
				activity.pullToRefreshListView.setRefreshing(false);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
}
