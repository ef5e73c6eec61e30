/*
 * Holds the icon, title and subtitle views of one location list row, plus the LocationAdapter it
 * was created for.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.zebra.ui.location.adapter.LocationAdapter;

public class LocationViewHolder {
    final LocationAdapter adapter;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;

    public LocationViewHolder(LocationAdapter adapter) {
        this.adapter = adapter;
    }
}
