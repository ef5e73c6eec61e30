package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.vashealth.PhotoSelectActivity;

/**
 * A tapped cell of the health photo picker (its position is the cell's tag) is picked or
 * unpicked, both in the list's pick and in the list that the picker stores.
 */
public class PhotoSelectListener implements View.OnClickListener {
	final PhotoSelectActivity activity;

	public PhotoSelectListener(PhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!(view.getTag() instanceof Integer)) {
			return;
		}
		QQPhotoInfo item = activity.adapter.getItem(((Integer) view.getTag()).intValue());
		String path = item.getPath();
		if (item.getSelectStatus() == QQPhotoInfo.STATUS_SELECTED) {
			item.setSelectStatus(QQPhotoInfo.STATUS_UNSELECTED);
			activity.selectedPaths.remove(path);
		} else {
			item.setSelectStatus(QQPhotoInfo.STATUS_SELECTED);
			if (!activity.selectedPaths.contains(path)) {
				activity.selectedPaths.add(path);
			}
		}
		activity.toggleSelection(item);
		activity.adapter.notifyDataSetChanged();
		PhotoListActivity._access$800(activity);
	}
}
