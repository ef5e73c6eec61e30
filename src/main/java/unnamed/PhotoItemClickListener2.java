package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.mobileqq.activity.PhotoSelectActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;

/**
 * A tap on a photo of the album grid: selects it or takes it out of the selection, keeps the
 * screen's temp selection in step, and refreshes the grid and the preview button.
 */
public class PhotoItemClickListener2 implements AdapterView.OnItemClickListener {
	final PhotoSelectActivity activity;

	public PhotoItemClickListener2(PhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		QQPhotoInfo photo = activity.adapter.getItem(position);
		if (photo.getSelectStatus() == QQPhotoInfo.STATUS_SELECTED) {
			photo.setSelectStatus(QQPhotoInfo.STATUS_UNSELECTED);
		} else {
			photo.setSelectStatus(QQPhotoInfo.STATUS_SELECTED);
		}
		activity.updateSelectedPhoto(photo);
		activity.adapter.notifyDataSetChanged();
		activity.updatePreviewButton();
	}
}
