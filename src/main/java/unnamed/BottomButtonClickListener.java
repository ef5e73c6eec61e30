package unnamed;

import android.view.View;

import com.syteria.activities.QZoneAlbumSelectActivity;

/**
 * The footer's done button (multi mode): the picked photos go back to the photo-pick task.
 */
public class BottomButtonClickListener implements View.OnClickListener {
	final QZoneAlbumSelectActivity activity;

	public BottomButtonClickListener(QZoneAlbumSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		QZoneAlbumSelectActivity.access$100(activity);
	}
}
