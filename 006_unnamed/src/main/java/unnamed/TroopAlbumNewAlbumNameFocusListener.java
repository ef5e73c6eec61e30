/*
 * Focus listener that shows clearNameButton while the watched view has focus. It makes the button
 * invisible otherwise, using 4 (View.INVISIBLE), so the button keeps its layout space.
 */
package unnamed;

import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumNewAlbumActivity;

public class TroopAlbumNewAlbumNameFocusListener implements
		View.OnFocusChangeListener {
	final QZoneTroopAlbumNewAlbumActivity activity;

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		activity.clearNameButton.setVisibility(hasFocus ? 0 : 4);
	}

	public TroopAlbumNewAlbumNameFocusListener(
			QZoneTroopAlbumNewAlbumActivity activity) {
		this.activity = activity;
	}
}
