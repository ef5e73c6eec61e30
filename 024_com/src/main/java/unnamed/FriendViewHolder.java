/*
 * Holds the views of a friend row that getView and updateStatusText fill, along with reuse and
 * accessibility state.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.contact.SimpleTextView;
import com.tencent.mobileqq.mutualmark.view.MutualMarkIconsView;
import com.tencent.mobileqq.onlinestatus.OnlineStatusView;

public class FriendViewHolder extends ContactItemHolder {
    public URLImageView avatarView;
    public ImageView badgeView;
    public ImageView bubbleView;
    /**
     * getView reuses a convert view only when this is true, and sets it once a new row has been
     * built.
     */
    public boolean reusable;
    public LinearLayout contentLayout;
    public StringBuilder descriptionBuilder;
    /**
     * True when the default status drawable was applied for status 0 or 6.
     */
    public boolean hasIcon;
    public ImageView photoView;
    public URLImageView plateView;
    public MutualMarkIconsView mutualMarkView;
    public OnlineStatusView onlineStatusView;
    public SimpleTextView statusText;
}
