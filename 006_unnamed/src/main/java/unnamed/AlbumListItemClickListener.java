/*
 * Returns the album behind a tapped list row to the activity. The item is read from the adapter
 * view at the tapped position, and rows whose item is null are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.syteria.activities.QZoneNetAlbumListActivity;
import com.syteria.business.datamodel.BusinessAlbumInfo;

public class AlbumListItemClickListener
        implements AdapterView.OnItemClickListener {
    final QZoneNetAlbumListActivity activity;

    public AlbumListItemClickListener(QZoneNetAlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BusinessAlbumInfo album = (BusinessAlbumInfo) parent.getItemAtPosition(position);
        if (album != null) {
            activity.returnAlbum(album);
        }
    }
}
