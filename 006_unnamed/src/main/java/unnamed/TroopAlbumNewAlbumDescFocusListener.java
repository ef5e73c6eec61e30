/*
 * Focus listener that shows clearDescButton while the watched view has focus. It makes the button
 * invisible otherwise, using 4 (View.INVISIBLE), so the button keeps its layout space.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumNewAlbumActivity;

public class TroopAlbumNewAlbumDescFocusListener implements
		View.OnFocusChangeListener {
	final QZoneTroopAlbumNewAlbumActivity activity;

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		activity.clearDescButton.setVisibility(hasFocus ? 0 : 4);
	}

	public TroopAlbumNewAlbumDescFocusListener(
			QZoneTroopAlbumNewAlbumActivity activity) {
		this.activity = activity;
	}
}
