/*
 * Shows the activity's albumPrivacyIcon as View.VISIBLE (0) while the attached field has focus,
 * and as INVISIBLE (4), which keeps its space, otherwise.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneNewAlbumActivity;

public class AlbumDescFocusListener
        implements View.OnFocusChangeListener {
    final QZoneNewAlbumActivity activity;

    public AlbumDescFocusListener(QZoneNewAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.albumPrivacyIcon.setVisibility(hasFocus ? 0 : 4);
    }
}
