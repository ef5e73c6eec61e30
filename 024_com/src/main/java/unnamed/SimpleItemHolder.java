/*
 * Holds one row's icon, title and subtitle views and its position.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class SimpleItemHolder {
	
	ImageView iconView;
	TextView titleView, subtitleView;
	int position;

	SimpleItemHolder() {}
}
