/*
 * Click handler for the album list screen that starts the new-album flow through the activity,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.syteria.activities.QZoneNetAlbumListActivity;

public class AlbumListClickListener
        implements View.OnClickListener {
    final QZoneNetAlbumListActivity activity;

    public AlbumListClickListener(QZoneNetAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNewAlbum();
    }
}
