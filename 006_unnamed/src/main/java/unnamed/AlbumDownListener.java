/*
 * Hides the soft keyboard when a touch lands outside the new-album input.
 */
package unnamed;

import android.view.MotionEvent;

import com.syteria.activities.QZoneNewAlbumActivity;
import com.syteria.component.widget.ExtendLinearLayout;

public class AlbumDownListener
        implements ExtendLinearLayout.OnDownListener {
    final QZoneNewAlbumActivity activity;

    public AlbumDownListener(QZoneNewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // && short-circuits, so hideSoftInput runs only for outside touches, and the result is
        // true only when it also returns true.
        return (!this.activity.isTouchInsideInput(event)) && (activity.hideSoftInput());
    }
}
