/*
 * Handles taps on the upload image grid after clearing the editor's focus. The add-button cell
 * acts only below the maximum image count: it shows the photo menu, or in states 3 and 4 uploads
 * net images. Other cells open the preview unless the state is 3, 4 or 5.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.activities.QZoneUploadPhotoActivity;

public class UploadItemClickListener implements AdapterView.OnItemClickListener {
	final QZoneUploadPhotoActivity activity;
	
	public UploadItemClickListener(QZoneUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.contentEdit.clearFocus();
		if (activity.imagePreviewAdapter.isAddButtonPosition(position)) {
			if (activity.getSelectedImagePaths().size() < activity.getMaxImageCount()) {
				if (activity.stateType != 3
						&& activity.stateType != 4) {
					activity.showPhotoMenu();
				} else {
					activity.uploadNetImages(true);
				}
			}
		} else if (activity.stateType != 3
				&& activity.stateType != 4
				&& activity.stateType != 5) {
			activity.showPreviewGrid(activity.imageGrid, position, activity.getSelectedImagePaths());
		}
	}
}
