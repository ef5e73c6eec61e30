/*
 * Turns the feed segment into a memories timeline backed by a ProfileFeedPresenter, whose
 * hasHistory flag and yearNodes list decide what gets drawn. When the presenter reports no
 * history, the segment exposes a single row of view type 4 with its own layout. Otherwise rows go
 * through the base feed rendering, with bindYearHeader grouping feeds under a year label and a
 * per-year video count, and bindFeed showing a day label and a follow button. The loaded flag, set
 * once the segment is attached, gates getItemCount, and year data is refreshed on init and on
 * cache refreshes.
 */
package com.tencent.biz.qqstory.storyHome.memory.view.segment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.storyHome.memory.controller.ProfileFeedPresenter;
import com.tencent.biz.qqstory.storyHome.memory.controller.ProfileFeedPresenter$FeedPresenterListener;
import com.tencent.biz.qqstory.storyHome.memory.model.MomeriesYearNode;
import com.tencent.biz.qqstory.storyHome.model.HomeFeedPresenter;
import com.tencent.biz.qqstory.storyHome.model.StoryHomeFeed;
import com.tencent.biz.qqstory.storyHome.model.VideoListHomeFeed;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.IMyStoryListView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment.FeedSegment;
import com.tencent.biz.qqstory.utils.UIUtils;

import java.util.Calendar;

public class MemoriesFeedSegment extends FeedSegment implements ProfileFeedPresenter$FeedPresenterListener {
    public MemoriesFeedSegment(Context context, Activity owner, int scene, IMyStoryListView listView,
            boolean jumpToGrid) {
        super(context, owner, scene, listView, jumpToGrid);
    }

    @Override
    @NonNull
    protected HomeFeedPresenter createPresenter(boolean fromCache) {
        return new ProfileFeedPresenter(this.activity, this, this, fromCache);
    }

    @Override
    protected void onInit() {
        super.onInit();
        refreshYears();
    }

    @Override
    public int getItemCount() {
        // Until onAttached sets loaded, no rows are reported. Once loaded, a presenter without
        // history yields exactly one row (the view type 4 row). A presenter with history shows
        // base rows only if it has at least one year node, so history with an empty yearNodes list
        // still yields 0.
        if (this.loaded) {
            if (!((ProfileFeedPresenter) this.presenter).hasHistory) {
                return 1;
            }
            if (((ProfileFeedPresenter) this.presenter).yearNodes.size() > 0) {
                return super.getItemCount();
            }
        }
        return 0;
    }

    @Override
    public void onRefresh(boolean fromCache) {
        super.onRefresh(fromCache);
        // Only cache-backed refreshes reload the year data here; a refresh with fromCache false
        // leaves it as it was.
        if (fromCache) {
            refreshYears();
        }
    }

    @Override
    public boolean hasMoreData() {
        // With no feeds, more data is always reported; the base rule applies only once feeds
        // exist.
        return hasFeeds() ? super.hasMoreData() : true;
    }

    @Override
    protected int getHeaderCount() {
        // Adds one header row on top of whatever the base segment counts.
        return super.getHeaderCount() + 1;
    }

    @Override
    protected int getItemViewType(int position) {
        // Without history every position maps to view type 4, which onCreateViewHolder and getView
        // handle without calling into the base class.
        if (((ProfileFeedPresenter) this.presenter).hasHistory) {
            return super.getItemViewType(position);
        }
        return 4;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(int position, ViewGroup parent) {
        if (getItemViewType(position) == 4) {
            return new BaseViewHolder(
                    LayoutInflater.from(this.context).inflate(2130905545, parent,
                            false));
        }
        return super.onCreateViewHolder(position, parent);
    }

    @Override
    protected BaseViewHolder createHolder(int position, ViewGroup parent) {
        BaseViewHolder holder = new BaseViewHolder(
                LayoutInflater.from(this.context).inflate(2130905498, parent, false));
        // The holder itself receives clicks on the view that bindFeed later styles as the follow
        // button.
        holder.findView(2131438131).setOnClickListener(holder);
        setupHolder(holder);
        return holder;
    }

    @Override
    public View getView(int position, BaseViewHolder holder, ViewGroup parent) {
        if (getItemViewType(position) == 4) {
            return holder.getRootView();
        }
        return super.getView(position, holder, parent);
    }

    @Override
    public void setLoading(boolean fromCache) {
        // Loading is mapped straight to a feed request with the same cache flag.
        requestFeeds(fromCache);
    }

    @Override
    protected void bindYearHeader(int position, BaseViewHolder holder, boolean recycled) {
        RelativeLayout layout = (RelativeLayout) holder.findView(2131438027);
        TextView number = (TextView) holder.findView(2131438148);
        TextView count = (TextView) holder.findView(2131438149);
        count.setVisibility(8);
        // Whether a row gets a header depends on comparing its feed date with the previous row's.
        // The first row passes null as previous, so it always gets a header.
        String current = ((StoryHomeFeed) this.presenter.getFeedList().get(position)).getFeedItem().date;
        String previous = null;
        if (position > 0) {
            previous = ((StoryHomeFeed) this.presenter.getFeedList().get(position - 1)).getFeedItem().date;
        }
        String str = getYearHeader(current, previous);
        // No header text means the row stays in the previous row's year, so the whole header
        // layout is hidden (8 is GONE).
        if (TextUtils.isEmpty(str)) {
            layout.setVisibility(8);
            return;
        }
        layout.setVisibility(0);
        number.setVisibility(0);
        number.setText(str);
        int[] info = UIUtils.parseDate(current);
        // The count label stays hidden (set above) unless a year node matches the parsed year. For
        // example, a feed from 2016 shows the videoCount of the node whose year is 2016, and the
        // first matching node wins.
        for (MomeriesYearNode node : ((ProfileFeedPresenter) this.presenter).yearNodes) {
            if (node.year == info[0]) {
                count.setVisibility(0);
                count.setText(String.format("共%d个小视频", new Object[] {
                        Integer.valueOf(node.videoCount)
                }));
                return;
            }
        }
    }

    @Override
    protected void bindFeed(int position, BaseViewHolder holder, VideoListHomeFeed feed,
            QQUserUIItem viewer) {
        RelativeLayout layout = (RelativeLayout) holder.findView(2131438150);
        RelativeLayout layout2 = (RelativeLayout) holder.findView(2131438151);
        TextView dateLabel = (TextView) holder.findView(2131438152);
        TextView feedLabel = (TextView) holder.findView(2131438153);
        Button followBtn = (Button) holder.findView(2131438131);
        layout.setVisibility(0);
        layout2.setVisibility(0);
        dateLabel.setText(formatDateLabel(
                ((StoryHomeFeed) this.presenter.getFeedList().get(position)).getFeedItem().date));
        String str = getSubtitle(feed.getVideoList());
        if (!TextUtils.isEmpty(str)) {
            feedLabel.setVisibility(0);
            feedLabel.setText(str);
        } else {
            feedLabel.setVisibility(8);
        }
        // Type 3 feeds show the follow button only when the owner is not yet subscribed. Either
        // way the button's touch area is widened by 20dp on each side.
        if (feed.getFeedItem().type == 3) {
            if (feed.getFeedItem().getOwner().isSubscribe()) {
                followBtn.setVisibility(8);
            } else {
                int padding13 = UIUtils.dip2px(this.context, 13.0f);
                int padding3 = UIUtils.dip2px(this.context, 3.0f);
                followBtn.setText("关注");
                followBtn.setVisibility(0);
                followBtn.setTextColor(this.context.getResources().getColor(2131559931));
                followBtn.setBackgroundResource(2130844532);
                followBtn.setPadding(padding13, padding3, padding13, padding3);
            }
            int padding20 = UIUtils.dip2px(this.context, 20.0f);
            UIUtils.expandTouchArea(followBtn, padding20, padding20, padding20, padding20);
            return;
        }
        // Type 1 feeds hide the button and reset its colour and background; any other type leaves
        // the button as the holder already had it.
        if (feed.getFeedItem().type == 1) {
            followBtn.setVisibility(8);
            followBtn.setTextColor(this.context.getResources().getColor(2131559433));
            followBtn.setBackgroundDrawable(null);
            int padding20 = UIUtils.dip2px(this.context, 20.0f);
            UIUtils.expandTouchArea(followBtn, padding20, padding20, padding20, padding20);
        }
    }

    /**
     * Builds a label relative to the device clock: "今天" for today, "昨天" for yesterday, otherwise
     * month and day text such as 3月5日.
     */
    private String formatDateLabel(String date) {
        String result = null;
        Calendar current = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(1, current.get(1));
        yesterday.set(2, current.get(2));
        // Subtracting one day relies on Calendar's lenient rollover: on the first of a month the
        // day becomes 0, which resolves to the last day of the previous month. Hour, minute and
        // second are zeroed too.
        yesterday.set(5, current.get(5) - 1);
        yesterday.set(11, 0);
        yesterday.set(12, 0);
        yesterday.set(13, 0);
        int[] info = UIUtils.parseDate(date);
        // Calendar months are zero-based, hence the +1 to match the parsed month. A date equal to
        // neither today nor yesterday falls through to the month-day text.
        if (current.get(1) + 0 == info[0] && current.get(2) + 1 == info[1] && current.get(5) + 0 == info[2]) {
            result = "今天";
        } else if (yesterday.get(1) + 0 == info[0] && yesterday.get(2) + 1 == info[1] && yesterday.get(5) + 0 == info[2]) {
            result = "昨天";
        } else {
            result = info[1] + "月" + info[2] + "日";
        }
        return result;
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Attaching is what sets loaded, which getItemCount needs before it reports any rows.
        markLoaded();
    }

    // Returns the year of currentDate when it starts a new year group, otherwise null.
    private String getYearHeader(String currentDate, String previousDate) {
        String str = null;
        Calendar current = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(1, current.get(1));
        yesterday.set(2, current.get(2));
        yesterday.set(5, current.get(5) - 1);
        yesterday.set(11, 0);
        yesterday.set(12, 0);
        yesterday.set(13, 0);
        // For example, a previous date in 2015 and a current date in 2016 give "2016", while two
        // dates in the same year give null. An empty or null previous date always yields the
        // current date's year.
        if (TextUtils.isEmpty(previousDate)) {
            str = String.valueOf(UIUtils.parseDate(currentDate)[0]);
        } else {
            int[] previous = UIUtils.parseDate(previousDate);
            int[] current2 = UIUtils.parseDate(currentDate);
            if (previous[0] != current2[0]) {
                str = String.valueOf(current2[0]);
            }
        }
        return str;
    }

    private void markLoaded() {
        this.loaded = true;
    }
}
