package unnamed;

import android.view.View;

import com.syteria.troopalbum.adapter.TroopAlbumListAdapter;

/**
 * A tap on an album cell of the troop album list: handed to the adapter's album listener, with the
 * cell, whose tag is the album.
 */
public class AlbumItemClickListener3 implements View.OnClickListener {
    final TroopAlbumListAdapter adapter;

    public AlbumItemClickListener3(TroopAlbumListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.onAlbumItemClickListener != null) {
            adapter.onAlbumItemClickListener.onAlbumItemClick(view);
        }
    }
}
