package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.activities.QZoneAlbumSelectActivity;
import com.syteria.util.image.ImageInfo;

/**
 * In multi mode a tap marks or unmarks the picture; in single mode the tapped picture is the pick
 * and goes back to the task at once.
 */
public class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final QZoneAlbumSelectActivity activity;

	public ImageItemClickListener(QZoneAlbumSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageInfo image = (ImageInfo) parent.getItemAtPosition(position);
		if (!QZoneAlbumSelectActivity.access$600(activity)) {
			QZoneAlbumSelectActivity.access$300(activity, image);
			QZoneAlbumSelectActivity.access$100(activity);
			return;
		}
		if (QZoneAlbumSelectActivity.access$200(activity, image)) {
			QZoneAlbumSelectActivity.access$400(activity, image);
		} else {
			QZoneAlbumSelectActivity.access$300(activity, image);
		}
		activity.gridView.invalidateViews();
	}
}
