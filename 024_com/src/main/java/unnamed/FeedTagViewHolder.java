/*
 * Holds one tag item's views and binds a tag name to them, with margins set by the item's place in
 * the list. It also attaches a click listener that reads the tag back from this holder.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import feedcloud.FeedCloudMeta;

class FeedTagViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
{
    /**
     * Read for the tag count when choosing margins, and by the click listener to reach the
     * presenter.
     */
    final FeedTagAdapter adapter;
    public RelativeLayout tagContainer;

    public FeedCloudMeta.StTagInfo tagInfo;
    public TextView tagNameText;

    public FeedTagViewHolder(FeedTagAdapter feedtagadapter, View view) {
        super(view);
        adapter = feedtagadapter;
        tagNameText = (TextView) view.findViewById(2131369111);
        tagContainer = (RelativeLayout) view.findViewById(2131369109);
    }

    public void bindTag(FeedCloudMeta.StTagInfo stTagInfo, int i) {
        // A null tag leaves the previous tag, text and listener in place.
        if (stTagInfo == null) {
            return;
        }
        tagInfo = stTagInfo;
        tagNameText.setText(stTagInfo.tagName.get());
        // The cast assumes the container's parent lays it out with FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tagContainer.getLayoutParams();
        // First item gets 12 dp left, last gets 5 dp left and 38 dp right, others 5 dp left; with
        // a single tag the first case wins.
        if (i == 0) {
            layoutParams.setMargins(DipUtils.dp2px(12.0f), 0, 0, 0);
        } else if(i == adapter.tags.size()-1) {
            layoutParams.setMargins(DipUtils.dp2px(5f), 0, DipUtils.dp2px(38.0f), 0);
        }else{
            layoutParams.setMargins(DipUtils.dp2px(5f), 0, 0, 0);
        }
        tagContainer.setLayoutParams(layoutParams);
        tagContainer.setPadding(DipUtils.dp2px(5f), 0, DipUtils.dp2px(5f), 0);
        tagContainer.setOnClickListener(new FeedTagClickListener(this));
    }
}
