package com.syteria.activities;

import android.view.View;

/**
 * The album list's right button: leaves the photo pick without choosing an album.
 */
public class AlbumListClickListener implements View.OnClickListener {
	final QZoneAlbumListActivity activity;

	public AlbumListClickListener(QZoneAlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cancelAndFinish();
	}
}
