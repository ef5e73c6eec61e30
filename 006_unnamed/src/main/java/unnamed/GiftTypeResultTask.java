/*
 * Applies a GiftTypeResult to the gift grid as a Runnable. It finds the first non-null gift type
 * with typeId 570 and gives that type's giftList to the grid adapter, then ends the
 * pull-to-refresh state.
 */
package unnamed;

import com.syteria.model.gift.GiftItemType;
import com.syteria.model.gift.GiftTypeResult;
import com.syteria.ui.gift.QzoneGiftListActivity;

import java.util.ArrayList;

public class GiftTypeResultTask implements Runnable {

	final QzoneGiftListActivity activity;
	final GiftTypeResult result;
	
	public GiftTypeResultTask(QzoneGiftListActivity activity,GiftTypeResult result){
		this.activity=activity;
		this.result=result;
	}
	
	@Override
	public void run()
	{
		ArrayList<GiftItemType> giftTypeList = result.getTypeList();
		if (giftTypeList != null)
		{
			if (!giftTypeList.isEmpty())
			{
				for (int i = 0; i < giftTypeList.size(); i++)
				{
					if (giftTypeList.get(i) != null)
					{
						// Only the first match is used, and the loop stops there even when
						// listAdapter is null.
						if (giftTypeList.get(i).typeId == 570)
						{
							if (activity.listAdapter != null)
								((GiftItemGridAdapter) activity.listAdapter).setItems(giftTypeList.get(i).giftList);
							break;
						}
					}
				}
			}
		}
		// Refresh completion runs whether or not a match was found, including for a null or empty
		// type list.
		if (activity.pullToRefreshListView != null)
			activity.pullToRefreshListView.onRefreshComplete();
	}

}
