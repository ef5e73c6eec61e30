package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.troopalbum.adapter.TroopAlbumListAdapter;
import com.syteria.widget.AsyncImageView;

/**
 * The views of one album cell in a row of the troop album list.
 */
public class AlbumCellViewHolder {
    final TroopAlbumListAdapter adapter;
    public LinearLayout container;
    public AsyncImageView coverImage;
    public TextView titleText;
    public TextView countText;
    public TextView dateText;

    public AlbumCellViewHolder(TroopAlbumListAdapter adapter) {
        this.adapter = adapter;
    }
}
