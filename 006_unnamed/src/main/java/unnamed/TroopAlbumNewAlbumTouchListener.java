/*
 * Down listener for the new album layout that hides the keyboard unless
 * QZoneTroopAlbumNewAlbumActivity.access$000 accepts the event. When it accepts, hideKeyboard is
 * skipped and false is returned.
 */
package unnamed;

import android.view.MotionEvent;

import com.syteria.component.widget.ExtendLinearLayout.OnDownListener;
import com.syteria.troopalbum.activity.QZoneTroopAlbumNewAlbumActivity;

public class TroopAlbumNewAlbumTouchListener implements OnDownListener {
	final QZoneTroopAlbumNewAlbumActivity activity;

	public TroopAlbumNewAlbumTouchListener(QZoneTroopAlbumNewAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return !QZoneTroopAlbumNewAlbumActivity.access$000(activity, event) && activity.hideKeyboard();
	}
}
