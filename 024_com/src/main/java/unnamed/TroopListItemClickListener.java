package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.TroopListAdapter2;
import com.tencent.mobileqq.adapter.TroopListAdapter2$TroopListViewItemTag;

/**
 * A tap on a row of TroopListAdapter2: a troop row goes to the adapter's listener when it has one,
 * else to the list's item click (the troop list screen's onItemClick). Header rows do nothing.
 */
public class TroopListItemClickListener implements View.OnClickListener
{
	final TroopListAdapter2 adapter;

	public TroopListItemClickListener(TroopListAdapter2 adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v)
	{
		TroopListAdapter2$TroopListViewItemTag tag = (TroopListAdapter2$TroopListViewItemTag) v.getTag();
		if (tag == null || tag.item == null || tag.item.troopInfo == null) {
			return;
		}
		if (this.adapter.listener != null) {
			this.adapter.listener.onTroopClick(tag.item.troopInfo);
		} else {
			int position = this.adapter.listView.getPositionForView(v);
			this.adapter.listView.performItemClick(v, position, position);
		}
	}
}
