/*
 * View holder for a troop list row that groups its badge, icon, name and subtitle views on top of
 * ListItemHolder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class TroopListViewHolder
        extends ListItemHolder {
    public ImageView badge;
    public ImageView icon;
    public TextView name;
    public TextView subtitle;

    private TroopListViewHolder() {
    }

    /**
     * The loader argument is not used.
     */
    public TroopListViewHolder(TroopListLoader loader) {
        this();
    }
}
