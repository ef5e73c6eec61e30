/*
 * View holder that caches a friend group row's title text and icon.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class FriendGroupHolder {
	public TextView titleView;
	public ImageView iconView;

	FriendGroupHolder() {}
}
