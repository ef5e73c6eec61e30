/*
 * Retries loading the gift list on click, showing the loading state and hiding the empty view
 * before the request.
 */
package unnamed;

import android.view.View;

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
			boolean networkAvailable=activity.isNetworkAvailable();
			// Without a network, only a toast is shown and nothing is requested.
			if (!networkAvailable)
			{
				activity.showToast(2131493513);
				return;
			}
			
			// Nothing happens when giftData is null.
			if (activity.giftData != null)
			{
				activity.getResources().getString(R.string.gift_loading_errortip);
				activity.showLoading();
				activity.hideEmptyView();
				activity.requestGiftList(false);
				activity.refreshListView.setRefreshing(false);
			}
		}
		catch (Exception ex)
		{
			// Exceptions are printed and swallowed here.
			ex.printStackTrace();
		}
		
	}
	
}
