/*
 * Reacts to a tap on one gift image in the grid, taking the GiftItem from the view's tag set in
 * GiftItemGridAdapter.getView. VIP users, and gifts whose itemType is not 2, go straight to
 * openSendGift. For itemType 2, a non-VIP user is sent to the open-VIP screen instead.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syteria.R;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.datamodel.LoginData;
import com.syteria.model.gift.GiftItem;
import com.syteria.ui.gift.QzoneGiftListActivity;

class GiftItemClickListener implements View.OnClickListener
{

	final GiftItemGridAdapter adapter;
	
	GiftItemClickListener(GiftItemGridAdapter adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View view)
	{
		GiftItem item = (GiftItem) view.getTag();
		if (LoginData.getInstance().isVip())
		{
			adapter.activity.openSendGift(item);
		} else if (item.itemType == 2)
		{
			// isResumed is cleared before launching, so a second tap while the flag is false does
			// nothing; the VIP screen's result returns with request code 2.
			if (adapter.activity.isResumed)
			{
				adapter.activity.isResumed = false;
				String tip=adapter.activity.getString(R.string.vip_privilege_limit_hint);
				Intent vipIntent =IntentFactory.getOpenVipIntent(adapter.activity, "jhan-liwu", tip);
				adapter.activity.startActivityForResult(vipIntent, 2);
			}
		} else
		{
			adapter.activity.openSendGift(item);
		}

	}

}
