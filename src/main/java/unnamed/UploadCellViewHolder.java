package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.troopalbum.adapter.TroopAlbumUploadToListAdapter;
import com.syteria.widget.AsyncImageView;

/**
 * The views of one row of the troop album picker (upload or reship target).
 */
public class UploadCellViewHolder {
    final TroopAlbumUploadToListAdapter adapter;
    public AsyncImageView coverImage;
    public TextView titleText;
    public TextView countText;
    public ImageView indicatorImage;

    public UploadCellViewHolder(TroopAlbumUploadToListAdapter adapter) {
        this.adapter = adapter;
    }
}
