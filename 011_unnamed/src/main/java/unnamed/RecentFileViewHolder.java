/*
 * Holds a row's name and info text views plus its position.
 */
package unnamed;

import android.widget.TextView;

public class RecentFileViewHolder {
    public TextView infoView;
    public TextView nameView;
    public int position;
}
