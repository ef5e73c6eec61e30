/*
 * Holds the views and data of one discussion list row; DiscussionItemClickListener reads it from a
 * view's tag to reach info.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.data.DiscussionInfo;

public class DiscussionViewHolder
{
    public ImageView icon;
    
    public TextView title;
    
    public TextView subtitle;
    
    public String text;
    
    public DiscussionInfo info;
    
    /**
     * Every field starts null until it is assigned.
     */
    private DiscussionViewHolder()
    {
        icon = null;
        title = null;
        subtitle = null;
        text = null;
        info = null;
    }

    // Accessor constructor; the argument is unused.
    public DiscussionViewHolder(DiscussionUinComparator marker)
    {
        this();
    }
}
