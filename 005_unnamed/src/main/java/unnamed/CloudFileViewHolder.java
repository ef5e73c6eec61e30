/*
 * Plain holder for a row's title and size text views and its position.
 */
package unnamed;

import android.widget.TextView;

public class CloudFileViewHolder {
    public TextView titleView;
    public TextView sizeView;
    public int position;
}
