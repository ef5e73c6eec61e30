/*
 * Touch handler that closes the album picker panel whenever the panel is visible at the moment of
 * a touch. The panel's visibility is read on every event, so touches while it is already hidden
 * change nothing in the activity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.syteria.troopalbum.activity.QZoneTroopAlbumListActivity;

/**
 * TroopAlbumList\u9875\u9762\u89e6\u6478\u76d1\u542c\u5668
 *
 * \u5f53\u70b9\u51fb\u9875\u9762\u5176\u4ed6\u533a\u57df\u65f6\uff0c\u81ea\u52a8\u9690\u85cf\u83dc\u5355
 */
public class TroopAlbumListTouchListener implements View.OnTouchListener {
	/**
	 * \u6240\u5c5eActivity\u5f15\u7528
	 */
	final QZoneTroopAlbumListActivity activity;

	public TroopAlbumListTouchListener(QZoneTroopAlbumListActivity activity) {
		this.activity = activity;
	}

	/**
	 * \u89e6\u6478\u4e8b\u4ef6\u56de\u8c03
	 *
	 * \u5f53\u83dc\u5355\u5904\u4e8e\u663e\u793a\u72b6\u6001\u65f6\uff0c\u70b9\u51fb\u5176\u4ed6\u533a\u57df\u5c06\u81ea\u52a8\u9690\u85cf\u83dc\u5355
	 *
	 * @param view \u89e6\u6478\u7684View
	 * @param event \u89e6\u6478\u4e8b\u4ef6
	 * @return true\u8868\u793a\u4e8b\u4ef6\u5df2\u5904\u7406
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// \u5982\u679c\u83dc\u5355\u5f53\u524d\u53ef\u89c1\uff0c\u9690\u85cf\u83dc\u5355
		if (activity.albumPickerPanel.getVisibility() == View.VISIBLE)
			activity.closePanel();
		// Returning true for every event reports each touch as consumed, so Android does not pass
		// it on to the view's own touch handling.
		return true;
	}
}
