/*
 * For one tag item, a click reports action 16 through the owning presenter, then opens the tag
 * page for the tag last bound to the holder.
 */
package unnamed;

import android.view.View;

class FeedTagClickListener implements View.OnClickListener {


    final FeedTagViewHolder holder;

    FeedTagClickListener(FeedTagViewHolder feedTagViewHolder) {
        this.holder = feedTagViewHolder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.presenter.reportTagClick(16);
        UserJumpHelper.openTagPage(holder.tagInfo.tagId.get(), holder.tagInfo.tagName.get());
    }
}
