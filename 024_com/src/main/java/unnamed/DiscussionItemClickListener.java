/*
 * Routes a tap on a discussion row, whose tag must be a DiscussionViewHolder2 with a discussion
 * set. When the adapter has a discussionView, that view opens the discussion; otherwise the tap is
 * sent on to the parent AdapterView as an item click, so its item-click listener handles it.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.adapter.DiscussionListAdapter2;

public class DiscussionItemClickListener implements View.OnClickListener {
    final DiscussionListAdapter2 adapter;

    public DiscussionItemClickListener(DiscussionListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views with another tag, or whose holder has no discussion, are ignored.
        if (tag instanceof DiscussionViewHolder2) {
            DiscussionViewHolder2 holder = (DiscussionViewHolder2) tag;
            if (holder.discussion != null && adapter.discussionView != null) {
                adapter.discussionView.openDiscussion(holder.discussion);
            } else if (holder.discussion != null && v.getParent() instanceof android.widget.AdapterView) {
                // A list with no DiscussionView (the discussion list screen) handles the tap itself.
                android.widget.AdapterView list = (android.widget.AdapterView) v.getParent();
                // Position and id are looked up from the list so the forwarded click carries the
                // same values as a normal item tap.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
        }
    }
}
