package unnamed;

import android.view.View;

import com.syteria.troopalbum.adapter.TroopAlbumPhotoListAdapter;

/**
 * A tap on a photo of the troop album's photo list, handed to the adapter's listener.
 */
public class PhotoItemClickListener3 implements View.OnClickListener {
    final TroopAlbumPhotoListAdapter adapter;

    public PhotoItemClickListener3(TroopAlbumPhotoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.onClickImageViewListener != null) {
            adapter.onClickImageViewListener.onImageViewClick(view);
        }
    }
}
