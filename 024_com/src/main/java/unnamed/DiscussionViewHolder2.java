/*
 * Caches one discussion row's icon and text views together with the DiscussionInfo and key it
 * shows; DiscussionItemClickListener reads the discussion field to open it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.data.DiscussionInfo;

public class DiscussionViewHolder2 {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public DiscussionInfo discussion;
    public String key;

    private DiscussionViewHolder2() {
    }

    public DiscussionViewHolder2(DiscussionOrderComparator comparator) {
        this();
    }
}
