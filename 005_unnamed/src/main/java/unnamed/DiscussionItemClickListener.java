/*
 * Opens the discussion behind a clicked row. The view's tag must be a DiscussionViewHolder with a
 * non-null info, which is passed to the adapter's discussionView.openDiscussion; any other tag, or
 * a holder without info, makes the click do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.DiscussionListAdapter2;

public class DiscussionItemClickListener implements View.OnClickListener
{
    final DiscussionListAdapter2 adapter;

    public DiscussionItemClickListener(DiscussionListAdapter2 adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        Object tag = v.getTag();
        if (tag instanceof DiscussionViewHolder) {
            DiscussionViewHolder viewHolder = (DiscussionViewHolder) tag;
            if (viewHolder.info != null) {
                adapter.discussionView.openDiscussion(viewHolder.info);
            }
        }
    }
}
