/*
 * Click handler for the new album form that passes every click straight to activity.submit(). Any
 * checks and sending happen inside submit.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumNewAlbumActivity;

public class TroopAlbumNewAlbumSaveClickListener implements
		android.view.View.OnClickListener {
	final QZoneTroopAlbumNewAlbumActivity activity;

	@Override
	public void onClick(View view) {
		activity.submit();
	}

	public TroopAlbumNewAlbumSaveClickListener(
			QZoneTroopAlbumNewAlbumActivity activity) {
		this.activity = activity;
	}
}
