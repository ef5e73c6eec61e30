package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.TroopListAdapter2;
import com.tencent.mobileqq.adapter.TroopListAdapter2$TroopListViewItemTag;

/**
 * The button of a troop row of TroopListAdapter2: the same as a tap on its row.
 */
public class TroopListButtonClickListener implements View.OnClickListener
{
	final TroopListAdapter2 adapter;

	public TroopListButtonClickListener(TroopListAdapter2 adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v)
	{
		View row = (View) v.getParent();
		while (row != null && !(row.getTag() instanceof TroopListAdapter2$TroopListViewItemTag) && row.getParent() instanceof View) {
			row = (View) row.getParent();
		}
		if (row != null) {
			new TroopListItemClickListener(this.adapter).onClick(row);
		}
	}
}
