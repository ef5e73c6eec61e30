package unnamed;

import android.view.View;

import com.syteria.activities.QZoneAlbumSelectActivity;

/**
 * The title's done button: the picked photos go back to the photo-pick task.
 */
public class DoneClickListener implements View.OnClickListener {
	final QZoneAlbumSelectActivity activity;

	public DoneClickListener(QZoneAlbumSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		QZoneAlbumSelectActivity.access$100(activity);
	}
}
