/*
 * Cached views and data for one DiscussionInfoMembersAdapter cell; uin is set for every member
 * cell, and type starts at 1.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class MemberViewHolder {
    public ImageView icon;
    TextView nameView;
    public String uin;
    public int type=1;
}
