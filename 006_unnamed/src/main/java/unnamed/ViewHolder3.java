/*
 * Caches the child views of one greeting list row, so HelloListAdapter looks them up only once per
 * view.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewHolder3 {
    RelativeLayout container;

    ImageView avatar;
    TextView nickname;
    TextView message;
    TextView time;
    TextView unreadCount;
}
