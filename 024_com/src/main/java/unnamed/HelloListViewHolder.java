/*
 * Holds a hello-list row's child views; HelloListAdapter.bindView fills it once and stores it as
 * the row view's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HelloListViewHolder
{
    RelativeLayout container;
    ImageView avatar;
    TextView nameText;
    TextView messageText;
    TextView timeText;
    TextView unreadText;

    HelloListViewHolder()
    {
    }
}
