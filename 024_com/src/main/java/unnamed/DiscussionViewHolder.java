/*
 * Row holder for the discussion list, created by DiscussionListAdapter.getView and kept as the
 * row's tag; info holds the DiscussionInfo most recently bound to that row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.activity.selectmember.DiscussionListInnerFrame;
import com.tencent.mobileqq.data.DiscussionInfo;

public class DiscussionViewHolder {

    final DiscussionListInnerFrame frame;

    DiscussionViewHolder(DiscussionListInnerFrame frame) {
        this.frame = frame;
    }

    public ImageView      icon;
    public TextView       nameView;
    public TextView       countView;
    public DiscussionInfo info;
}
