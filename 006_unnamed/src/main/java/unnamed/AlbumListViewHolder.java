/*
 * Caches one album row's child views so a recycled row can be rebound without repeated
 * findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.widget.AsyncImageView;

class AlbumListViewHolder {
    AsyncImageView cover;
    TextView count;
    ImageView icon;
    TextView subtitle;
    TextView title;

    final AlbumListAdapter2 adapter;

    AlbumListViewHolder(AlbumListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
