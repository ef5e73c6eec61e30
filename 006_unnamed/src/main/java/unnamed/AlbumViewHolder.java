/*
 * Groups references to the widgets of one album row for HomePageAlbumListAdapter. The constructor
 * sets only the owning adapter, and every widget field stays null until it is assigned from
 * outside.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.ui.homepage.album.HomePageAlbumListAdapter;
import com.syteria.widget.AsyncImageView;

public class AlbumViewHolder
{

	public AlbumViewHolder(HomePageAlbumListAdapter adapter) {
		this.adapter = adapter;
	}

	final HomePageAlbumListAdapter adapter;
    public AsyncImageView coverImage;
    public TextView titleText;
    public TextView nameText;
    public TextView countText;
    public TextView dateText;
    public ImageView thumbView;
    public LinearLayout container;
    public TextView photoCountText;
    public LinearLayout photoCountLayout;
    public TextView privacyText;
    public ImageView iconImage;
}
