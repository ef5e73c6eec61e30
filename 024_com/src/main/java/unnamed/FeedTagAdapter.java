/*
 * RecyclerView adapter for a feed's tags. setTags copies the list into the public tags field and
 * refreshes. onCreateViewHolder inflates one item layout per tag, and onBindViewHolder hands each
 * tag and its index to FeedTagViewHolder. The owning presenter is kept so item clicks can report
 * through it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import feedcloud.FeedCloudMeta;

import java.util.ArrayList;
import java.util.List;

class FeedTagAdapter extends android.support.v7.widget.RecyclerView.Adapter {

    public List<FeedCloudMeta.StTagInfo> tags = new ArrayList<>();
    final FeedTagPresent presenter;

    public void setTags(List<FeedCloudMeta.StTagInfo> list) {
        // Clearing then adding keeps a copy, so later edits to the passed list are not seen; a
        // null list makes addAll throw.
        tags.clear();
        tags.addAll(list);
        notifyDataSetChanged();
    }

    public FeedTagViewHolder createTagViewHolder(ViewGroup viewGroup, int i) {
        return new FeedTagViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(2131560544, viewGroup, false));
    }

    public void bindTagViewHolder(FeedTagViewHolder feedTagViewHolder, int i) {
        feedTagViewHolder.bindTag(tags.get(i), i);
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewholder, int i) {
        bindTagViewHolder((FeedTagViewHolder) viewholder, i);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTagViewHolder(viewGroup, i);
    }


    /**
     * The id is just the position, so ids shift when the tag list changes.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public int getItemCount() {
        return tags.size();
    }

    FeedTagAdapter(FeedTagPresent feedTagPresent) {
        presenter = feedTagPresent;
    }
}
