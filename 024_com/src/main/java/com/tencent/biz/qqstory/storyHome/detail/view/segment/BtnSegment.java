/*
 * Detail-page segment that shows one row of action buttons for a feed item: like, share, add
 * friend and date. createViewHolder inflates the row and hooks up the like and share clicks. On
 * each bind, bindView picks the like icon and decides whether the friend and date buttons are
 * turned on, attaching this object as their click listener or removing it. onClick sends each
 * button id to the DetailEventCallback given to setEventCallback. A FeedItem must arrive through
 * setFeedItem or setData before the row counts.
 */
package com.tencent.biz.qqstory.storyHome.detail.view.segment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.storyHome.detail.model.DetailEventCallback;
import com.tencent.biz.qqstory.storyHome.model.FeedItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment.SegmentView;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.takevideo.doodle.ui.widget.ElasticImageView;
import com.tencent.biz.qqstory.utils.UIUtils;

import java.util.Calendar;

public class BtnSegment extends SegmentView implements View.OnClickListener {
    public static final String KEY = "BtnSegment";
    private FeedItem feedItem;
    private boolean dateHidden;
    private DetailEventCallback eventCallback;

    public BtnSegment(Context context) {
        super(context);
    }

    @Override
    public void setData(Object data) {
        setFeedItem((FeedItem) data);
    }

    @Override
    public int getItemCount() {
        // There is a single row, and only while the segment is visible and a feed item is set.
        return visible && this.feedItem != null ? 1 : 0;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
        // Like and share listeners are attached once here; the friend and date listeners depend on
        // the feed, so bindView sets them.
        View containerView = LayoutInflater.from(this.context).inflate(2130970190, parent, false);
        BaseViewHolder holder = new BaseViewHolder(containerView);
        ElasticImageView eiLike = (ElasticImageView) holder.getView(2131361987);
        ElasticImageView eiShare = (ElasticImageView) holder.getView(2131365977);
        ElasticImageView eiFriend = (ElasticImageView) holder.getView(2131363395);
        eiLike.setOnClickListener(this);
        eiShare.setOnClickListener(this);
        return holder;
    }

    @Override
    public View bindView(int position, BaseViewHolder holder, ViewGroup parent) {
        // A null feed leaves the inflated view unbound.
        if (this.feedItem == null) {
            SLog.e("Q.qqstory.detail.BtnSegment", "bind view failed. data is invalidy.");
            return holder.getItemView();
        }
        ElasticImageView eiLike = (ElasticImageView) holder.getView(2131361987);
        // mHadLike == 1 selects the first icon; any other value selects the second.
        if (this.feedItem.mHadLike == 1) {
            eiLike.setImageResource(2130841840);
        } else {
            eiLike.setImageResource(2130841843);
        }
        ElasticImageView eiFriend = (ElasticImageView) holder.getView(2131363395);
        // The friend button gets visibility 8 and no listener when there is no user item,
        // relationType is 2, or the user is already a friend. Otherwise it gets visibility 0 and
        // this listener.
        if (this.feedItem.mUserUIItem == null ||
                (this.feedItem.mUserUIItem.relationType == 2) ||
                this.feedItem.mUserUIItem.isFriend()) {
            eiFriend.setVisibility(8);
            eiFriend.setOnClickListener(null);
        } else {
            eiFriend.setVisibility(0);
            eiFriend.setOnClickListener(this);
        }
        ElasticImageView eiDate = (ElasticImageView) holder.getView(2131369465);
        // The date button works the same way: it is only turned on when mDate is today and
        // dateHidden is false.
        if (!isToday(this.feedItem.mDate) || this.dateHidden) {
            eiDate.setVisibility(8);
            eiDate.setOnClickListener(null);
        } else {
            eiDate.setVisibility(0);
            eiDate.setOnClickListener(this);
        }
        return holder.getItemView();
    }

    public void setFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    public void setDateHidden(boolean dateHidden) {
        this.dateHidden = dateHidden;
    }

    public void setEventCallback(DetailEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * Compares parseDate entries 0, 1 and 2 with the current year, month and day-of-month. The
     * month gets +1 because Calendar months start at 0. Example: on day 5 of month 3 of year Y,
     * the string must parse to {Y, 3, 5}.
     */
    private boolean isToday(String str) {
        boolean today = false;
        Calendar instance = Calendar.getInstance();
        int[] date = UIUtils.parseDate(str);
        if (instance.get(1) + 0 == date[0] && instance.get(2) + 1 == date[1] && instance.get(5) + 0 == date[2]) {
            today = true;
        }
        return today;
    }

    @Override
    public void onClick(View v) {
        // Without a callback every click is ignored; ids that are not listed also do nothing.
        if (this.eventCallback != null) {
            switch (v.getId()) {
                case 2131361987:
                    this.eventCallback.onLikeClick();
                    return;
                case 2131363395:
                    this.eventCallback.onAddFriendClick();
                    return;
                case 2131365977:
                    this.eventCallback.onShareClick();
                    return;
                case 2131369465:
                    this.eventCallback.onDateClick();
                    return;
                default:
                    return;
            }
        }
    }
}
