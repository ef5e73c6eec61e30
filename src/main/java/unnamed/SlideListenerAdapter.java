package unnamed;

import android.view.View;

import com.tencent.mobileqq.troop.data.TroopFileExpandableListAdapter;
import com.tencent.mobileqq.troop.data.TroopFileInfo;
import com.tencent.mobileqq.troop.data.TroopFileItem;
import com.tencent.mobileqq.troop.utils.TroopFileUtils;
import com.tencent.mobileqq.troop.widget.ExpandableListViewSlideGestureSupporter$OnExpandableListViewSlideListener;
import com.tencent.mobileqq.troop.widget.TroopFileExpandableListView;

/**
 * Swiping a troop file row left shows its delete button, for a file the user may delete (an
 * admin's, or one the user uploaded, not a permanent one); swiping right hides it.
 */
public class SlideListenerAdapter implements ExpandableListViewSlideGestureSupporter$OnExpandableListViewSlideListener {
	final TroopFileExpandableListAdapter adapter;

	public SlideListenerAdapter(TroopFileExpandableListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSlideLeft(TroopFileExpandableListView list, View row, int flatPosition) {
		TroopFileItem item = TroopFileItem.getTroopFileItemByTag(row);
		TroopFileInfo info = item == null ? null : item.entry.getInfo();
		if (info == null || info.busId == 102) {
			return;
		}
		if (!TroopFileUtils.IsTroopAdmin(this.adapter.app, this.adapter.troopUin)
				&& !this.adapter.app.getCurrentAccountUin().equals(info.getUploaderUinString())) {
			return;
		}
		item.deleteButton.setVisibility(View.VISIBLE);
		item.shaderLayout.open();
	}

	@Override
	public void onSlideRight(TroopFileExpandableListView list, View row, int flatPosition) {
		TroopFileItem item = TroopFileItem.getTroopFileItemByTag(row);
		if (item != null) {
			item.shaderLayout.close();
			item.deleteButton.setVisibility(View.GONE);
		}
	}
}
