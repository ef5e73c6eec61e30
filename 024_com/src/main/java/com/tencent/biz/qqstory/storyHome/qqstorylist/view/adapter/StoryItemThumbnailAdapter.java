/*
 * Shows the video cover thumbnails of one story in a horizontal list and passes taps on them to
 * the story list's event listener. The owner calls updateData with the video list, story id and
 * story item. That call refreshes the list, so getCount and getView then read the new data.
 * getView stores each row's position in its BaseViewHolder, and onClick uses that position to find
 * the tapped video's vid and cover. The listener is fetched from the holder on every tap.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.adapter;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.model.item.StoryVideoSimpleList;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MyStoryListEventListener;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.boundary.MyStoryListEventListenerHolder;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.utils.ThumbnailUrlHelper;
import com.tencent.biz.qqstory.utils.UIUtils;

import unnamed.ThumbnailAnimatorListener;
import unnamed.ThumbnailTouchListener;

/**
 * 和FriendStorySegment的水平listview绑定的adapter，用于获得单个StoryItem对应的VideoList，并做缩略图显示
 * 由FriendStorySegment中的ViewHolder进行初始化及维护
 */
public class StoryItemThumbnailAdapter extends BaseAdapter implements View.OnClickListener {
    public AnimatorListenerAdapter animatorListener = new ThumbnailAnimatorListener(this);
    private final Context context;
    private final MyStoryListEventListenerHolder listenerHolder;
    private StoryVideoSimpleList videoList;
    private long storyId;
    private StoryItem storyItem;


    public StoryItemThumbnailAdapter(Context context, MyStoryListEventListenerHolder listener) {
        this.context = context;
        this.listenerHolder = listener;
    }


    @Override
    public int getCount() {
        // The row count comes from videoList.getCount(), not from the vid or cover arrays, and a
        // null list gives zero rows.
        return null == videoList ? 0 : videoList.getCount();
    }


    @Override
    public Object getItem(int position) {
        return null == videoList ? null : videoList;
    }


    @Override
    public long getItemId(int position) {
        return (long) position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder viewHolder;

        if (null == convertView) {
            // Only a newly inflated row gets the touch and click listeners, so recycled rows keep
            // the ones attached here. Reuse casts the row's tag to BaseViewHolder.
            convertView = LayoutInflater.from(context).inflate(2130970135, parent, false);
            viewHolder = new BaseViewHolder(convertView);

            viewHolder.getItemView().setOnTouchListener(new ThumbnailTouchListener(this));
            viewHolder.getItemView().setOnClickListener(this);
        } else {
            viewHolder = (BaseViewHolder) convertView.getTag();
        }

        // The position is set on every bind because a recycled row may now show a different index,
        // and onClick reads it from here.
        viewHolder.position = position;

        ImageView thumbnail = (ImageView) viewHolder.findView(2131363724);
        // This check guards the cover index. Without it, a missing or short cover array would
        // throw.
        if (null != videoList && null != videoList.videoCover && videoList.videoCover.length > position) {

            String url = ThumbnailUrlHelper.getThumbnailUrl(videoList.videoCover[position]);
            UIUtils.loadRoundImage(thumbnail, url, 204, 326,
                    8, UIUtils.defaultDrawable, "QQStoryFriend");

        } else {
            // 数据无效，只记录错误日志
            SLog.e("StoryItemThumbnailAdapter", "Error! data is not valid!! data = %s", String.valueOf(videoList));
            // Clearing the image stops a recycled row from still showing the thumbnail of its old
            // position.
            thumbnail.setImageDrawable(null);
            convertView = viewHolder.getItemView();
        }

        return convertView;
    }


    /**
     * All three values are replaced together before the refresh, so a click after this call
     * reports the new story id and item along with the new list.
     */
    public void updateData(StoryVideoSimpleList videoList, long storyId, StoryItem storyItem) {
        this.videoList = videoList;
        this.storyId = storyId;
        this.storyItem = storyItem;

        this.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        v.clearAnimation();

        BaseViewHolder holder = (BaseViewHolder) v.getTag();

        // The bound is checked against vid; a position with no cover entry opens with no cover.
        if (holder.position < this.videoList.vid.length) {
            String cover = null != this.videoList.videoCover && holder.position < this.videoList.videoCover.length
                    ? ThumbnailUrlHelper.getThumbnailUrl(this.videoList.videoCover[holder.position]) : null;
            String vid = this.videoList.vid[holder.position];

            // The listener is looked up at click time rather than held by the adapter, so a null
            // listener drops the tap without error.
            MyStoryListEventListener listener = listenerHolder.getEventListener();
            if (null != listener) {
                listener.onThumbnailClick(storyId, vid, cover, v, holder.position, storyItem);
            }
        }
    }
}
