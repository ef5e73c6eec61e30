package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.HornPublishActivity;
import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.activity.VisitorsActivity;
import com.tencent.widget.ActionSheet;

/**
 * A row of the people-nearby menu: rows 0..2 pick the filter (all, boys, girls) and load the list
 * again, row 3 publishes a horn, row 4 opens who praised the account, row 5 forgets the list kept
 * on the device.
 */
public class NearbySheetItemClickListener implements ActionSheet.OnButtonClickListener
{
	final NearPeopleActivity activity;
	final int[] items;
	final ActionSheet sheet;

	public NearbySheetItemClickListener(NearPeopleActivity activity, int[] items, ActionSheet sheet)
	{
		this.activity = activity;
		this.items = items;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View view, int which)
	{
		this.sheet.dismiss();
		if (which < 0 || which >= this.items.length)
			return;
		int item = this.items[which];
		switch (item)
		{
		case 0:
		case 1:
		case 2:
			if (this.activity.filterType != item)
			{
				this.activity.filterType = item;
				this.activity.savedFilter = item;
				this.activity.updateTitle();
				this.activity.nearbyList.clear();
				this.activity.adapter.notifyDataSetChanged();
				this.activity.requestNearby(true, false);
			}
			break;
		case 3:
			// the publish screen answers 1 once a horn went out
			this.activity.startActivityForResult(new Intent(this.activity, HornPublishActivity.class), 0);
			break;
		case 4:
			Intent intent = new Intent(this.activity, VisitorsActivity.class);
			intent.putExtra("votersOnly", true);
			intent.putExtra("toUin", Long.valueOf(this.activity.app.getCurrentUin()));
			this.activity.startActivity(intent);
			break;
		case 5:
			this.activity.deleteFile(this.activity.app.getCurrentUin() + ".nb");
			this.activity.nearbyList.clear();
			this.activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
