/*
 * Shows the activity's albumCoverIcon as View.VISIBLE (0) while the attached field has focus, and
 * as INVISIBLE (4), which keeps its space, when focus leaves.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneNewAlbumActivity;

public class AlbumNameFocusListener
        implements View.OnFocusChangeListener {
    final QZoneNewAlbumActivity activity;

    public AlbumNameFocusListener(QZoneNewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.albumCoverIcon.setVisibility(hasFocus ? 0 : 4);
    }
}
