/*
 * On click with a network present, submits the gift and finishes the activity with result code -1,
 * which is RESULT_OK; offline, it only shows a toast and stays open.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.gift.QzoneGiftSendEditActivity;

public class GiftSendSubmitListener implements View.OnClickListener
{
	final QzoneGiftSendEditActivity activity;
	
	
	public GiftSendSubmitListener(QzoneGiftSendEditActivity activity){
		this.activity=activity;
	}
	
	public void onClick(View view)
	{
		if (!activity.isNetworkConnected())
		{
			activity.toast("网络无连接");
			return;
		}
		
		activity.submitGift();
		activity.setResult(-1);
		activity.finish();
	}
}
