/*
 * Plain holder for a user center row's views: the icon, the header and content layouts, the
 * summary and title texts, and the row root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UserCenterViewHolder {
    public ImageView iconView;
    public RelativeLayout headerLayout;
    public LinearLayout contentLayout;
    public TextView summaryText;
    public TextView titleText;
    public View rootView;

    private UserCenterViewHolder() {
    }

    /**
     * The listener argument is ignored. It only gives callers a public route to the private
     * constructor.
     */
    public UserCenterViewHolder(UserCenterItemClickListener tag) {
        this();
    }
}
