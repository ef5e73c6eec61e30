/*
 * Click handler for the new album form's clear buttons. It holds no state beyond the activity, so
 * one instance can serve both buttons, with the view id choosing the field.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumNewAlbumActivity;

public class TroopAlbumNewAlbumClearClickListener implements
		android.view.View.OnClickListener {
	final QZoneTroopAlbumNewAlbumActivity activity;

	// 按被点击的清除按钮清空对应的输入框
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131298769:
			activity.nameEditText.setText("");
			break;
		case 2131298772:
			activity.descEditText.setText("");
			break;
		// Views with any other id are ignored.
		default:
			break;
		}
	}

	public TroopAlbumNewAlbumClearClickListener(
			QZoneTroopAlbumNewAlbumActivity activity) {
		this.activity = activity;
	}
}
