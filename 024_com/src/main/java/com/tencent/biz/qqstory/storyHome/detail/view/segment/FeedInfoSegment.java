/*
 * Binds the header section of a story feed detail list: the owner's avatar, name and badges, a
 * view count, a tip for failed uploads, and either one autoplay cover or a horizontal strip of
 * thumbnails. The host passes a DetailFeedItem through bindData or setFeedItem, then uses
 * getItemCount, createViewHolder and getView to build the single row. This segment is the listener
 * for that row's clicks, the cover and the thumbnail strip's scroll, over-scroll and load-more
 * events. selectVid is shared state: setSelectVid stores it, getView scrolls the strip to it, and
 * any user scroll clears it.
 */
package com.tencent.biz.qqstory.storyHome.detail.view.segment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playvideo.QQStoryWatcherListActivity;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.storyHome.detail.model.DetailEventCallback;
import com.tencent.biz.qqstory.storyHome.detail.model.DetailFeedItem;
import com.tencent.biz.qqstory.storyHome.model.FeedItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.autoplay.QQStoryAutoPlayView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment.FeedSegment;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment.SegmentView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.widget.StoryHomeHorizontalListView;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.troop.memories.TroopStoryMemoriesActivity;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.biz.qqstory.view.widget.LoadingMoreHelper;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A segment that holds at most one row, because getItemCount returns 0 or 1. Every click and
 * callback handler reads the feed set last by setFeedItem, so the feed must be set before any view
 * is bound.
 */
public class FeedInfoSegment extends SegmentView implements View.OnClickListener, QQStoryAutoPlayView.StoryCoverClickListener, StoryHomeHorizontalListView.OnOverScrollRightListener, StoryHomeHorizontalListView.OnScrollChangeListener, LoadingMoreHelper.OnLoadMoreListener {
    public static final String KEY = "FeedInfoSegment";
    private DetailEventCallback eventCallback;
    private int feedSource;
    private DetailFeedItem feedItem;
    private final int playMode;
    private String selectVid;
    /**
     * Captured once in the constructor from the manager that SuperManager returns for key 2.
     * containsUin matches against it to decide on the fixed badge in getView.
     */
    private Set uinSet;
    /**
     * The holder from the latest createViewHolder call. getHeaderHeight reads it.
     */
    private BaseViewHolder viewHolder;

    @Override
    public void bindData(Object data) {
        setFeedItem((DetailFeedItem) data);
    }

    public FeedInfoSegment(Activity activity, int feedSource, int playMode) {
        super(activity);
        this.feedSource = feedSource;
        this.playMode = playMode;
        this.uinSet = ((UserManager) SuperManager.getManager(2)).getUinSet();
    }

    @Override
    public int getItemCount() {
        // The row is hidden until a feed is set and while the superclass's visible flag is false.
        return (!this.visible || this.feedItem == null) ? 0 : 1;
    }

    @Override
    public String getSegmentName() {
        return KEY;
    }

    @Override
    public BaseViewHolder createViewHolder(int position, ViewGroup rootView) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.na, rootView, false);
        this.viewHolder = new BaseViewHolder(view);
        // Reserves the "adapter" slot as null so that getView knows it must create the thumbnail
        // adapter on the first multi-video bind.
        this.viewHolder.put("adapter", null);
        return this.viewHolder;
    }

    @Override
    public View getView(int position, BaseViewHolder viewHolder, ViewGroup rootView) {
        // Without user data nothing can be bound, so the inflated layout is returned as it stands.
        if (this.feedItem.feedItem.mUserUIItem == null) {
            SLog.e("Q.qqstory.detail.FeedInfoSegment", "bind view failed because of invalidate data.");
            return viewHolder.getItemView();
        }
        ImageView headIconView = (ImageView) viewHolder.findView((int) R.id.uu);
        TextView nameView = (TextView) viewHolder.findView((int) R.id.oa);
        ImageView vipStateView = (ImageView) viewHolder.findView((int) R.id.uw);
        ImageView contributionBgLogoView = (ImageView) viewHolder.findView((int) R.id.ux);
        TextView feedTimeView = (TextView) viewHolder.findView((int) R.id.uz);
        TextView viewTotalCountView = (TextView) viewHolder.findView((int) R.id.v1);
        TextView addFriendViewView = (TextView) viewHolder.findView((int) R.id.v0);
        LinearLayout singleVideoLayout = (LinearLayout) viewHolder.findView((int) R.id.v6);
        StoryHomeHorizontalListView thumbListView = (StoryHomeHorizontalListView) viewHolder.findView((int) R.id.v9);
        TextView contributionTagTextView = (TextView) viewHolder.findView((int) R.id.uy);
        String headUrl = this.feedItem.feedItem.mUserUIItem.headUrl;
        int nameMaxLen;
        // Loads the head image at 68x68, with the default face drawable shown until it loads or if
        // it fails.
        UIUtils.loadHeadImage(headIconView, headUrl, 68, 68, ImageUtil.getDefaultFaceDrawable(1), "QQStory_main");
        headIconView.setOnClickListener(this);
        // A non-empty remark is shown in place of the nickname.
        if (TextUtils.isEmpty(this.feedItem.feedItem.mUserUIItem.remark)) {
            nameView.setText(this.feedItem.feedItem.mUserUIItem.nickName);
        } else {
            nameView.setText(this.feedItem.feedItem.mUserUIItem.remark);
        }
        // The name's max width starts at 150dp and grows as the widgets beside it are hidden. A
        // friend with views ends at 180 + 40 = 220dp. A stranger with zero views ends at 150 + 40
        // = 190dp.
        nameMaxLen = UIUtils.dip2px(this.activity, 150.0f);
        nameView.setOnClickListener(this);
        boolean isMe = this.feedItem.feedItem.mUserUIItem.isMe();
        boolean isFriend = this.feedItem.feedItem.mUserUIItem.isFriend();
        // The add-friend button is only offered to a non-subscribed stranger who is not
        // relationType 2. When it is GONE, its space goes to the name.
        if (isMe || isFriend || this.feedItem.feedItem.mUserUIItem.isSubscribe == 1 || this.feedItem.feedItem.mUserUIItem.relationType == 2) {
            addFriendViewView.setVisibility(8);
            addFriendViewView.setOnClickListener(null);
            nameMaxLen = UIUtils.dip2px(this.activity, 180.0f);
        } else {
            addFriendViewView.setVisibility(0);
            addFriendViewView.setOnClickListener(this);
        }
        // A uin in uinSet takes precedence and shows a fixed drawable. Otherwise the symbolUrl
        // image is shown only for a VIP who is not a friend.
        if (containsUin(this.feedItem.feedItem.mUserUIItem.qq)) {
            vipStateView.setVisibility(0);
            vipStateView.setImageResource(R.drawable.als);
        } else if (!this.feedItem.feedItem.mUserUIItem.isVip || isFriend) {
            vipStateView.setVisibility(8);
        } else {
            vipStateView.setVisibility(0);
            UIUtils.loadImage(vipStateView, this.feedItem.feedItem.mUserUIItem.symbolUrl, 50, 50, null, null);
        }
        // The contribution logo and tag both appear only on the viewer's own feed and only when it
        // is marked as a contribution.
        if (this.feedItem.feedItem.mIsContribute && this.feedItem.feedItem.isMyFeedItem()) {
            contributionBgLogoView.setVisibility(0);
            contributionTagTextView.setVisibility(0);
        } else {
            contributionBgLogoView.setVisibility(8);
            contributionTagTextView.setVisibility(8);
        }
        if (this.feedItem.feedItem.mUserUIItem.relationType == 2) {
            feedTimeView.setVisibility(8);
        } else {
            FeedSegment.setFeedTime(feedTimeView, this.feedItem.getVideoItems());
        }
        // The count is hidden when it is not positive, and also for relationType 2 and friends.
        // Each of these cases adds 40dp to the name. Only the owner gets a trailing icon and a
        // click handler that opens the watcher list.
        if (this.feedItem.feedItem.mViewTotalTime <= 0) {
            SLog.d("Q.qqstory.detail.FeedInfoSegment", "set visit view invisible because of invalidate visit count.");
            viewTotalCountView.setVisibility(8);
            nameMaxLen += UIUtils.dip2px(this.activity, 40.0f);
        } else if (this.feedItem.feedItem.mUserUIItem.relationType == 2 || isFriend) {
            viewTotalCountView.setVisibility(8);
            nameMaxLen += UIUtils.dip2px(this.activity, 40.0f);
        } else if (isMe) {
            Drawable nextIcon = this.activity.getResources().getDrawable(R.drawable.alj);
            nextIcon.setBounds(0, 0, nextIcon.getIntrinsicWidth(), nextIcon.getIntrinsicHeight());
            viewTotalCountView.setCompoundDrawables(null, null, nextIcon, null);
            viewTotalCountView.setOnClickListener(this);
            viewTotalCountView.setText(String.format("浏览%s", new Object[]{UIUtils.formatCount(this.feedItem.feedItem.mViewTotalTime)}));
            viewTotalCountView.setVisibility(0);
        } else {
            viewTotalCountView.setText(String.format("浏览%s", new Object[]{UIUtils.formatCount(this.feedItem.feedItem.mViewTotalTime)}));
            viewTotalCountView.setCompoundDrawables(null, null, null, null);
            viewTotalCountView.setVisibility(0);
        }
        // The width is applied only here, after every branch has adjusted nameMaxLen.
        nameView.setMaxWidth(nameMaxLen);
        updateUploadFailTip(this.feedItem.getVideoItems(), viewHolder);
        if (this.feedItem.feedItem == null || this.feedItem.getVideoItems().size() == 0) {
            singleVideoLayout.setVisibility(8);
            thumbListView.setVisibility(8);
        } else if (this.feedItem.getVideoItems().size() == 1) {
            singleVideoLayout.setVisibility(0);
            thumbListView.setVisibility(8);
            StoryVideoItem videoItem = (StoryVideoItem) this.feedItem.getVideoItems().get(0);
            QQStoryAutoPlayView autoPlayView = (QQStoryAutoPlayView) viewHolder.findView((int) R.id.v7);
            TextView timeView = (TextView) viewHolder.findView((int) R.id.v8);
            autoPlayView.setItemData(this.feedItem.feedItem, videoItem, position);
            autoPlayView.setStoryCoverClickListener(this);
            FeedSegment.loadVideoCover(videoItem, autoPlayView, "QQStory_feed");
            // A read video's time is drawn in Color.GRAY (-7829368) and an unread one in
            // Color.BLACK (-16777216). An upload failure overrides both, with gray "上传失败" text.
            if (videoItem.mHadRead == 1) {
                timeView.setTextColor(-7829368);
            } else {
                timeView.setTextColor(-16777216);
            }
            if (videoItem.isUploadFail()) {
                timeView.setText("上传失败");
                timeView.setTextColor(-7829368);
            } else if (videoItem.mTimeZoneOffsetMillis != 2147483647L) {
                timeView.setText(UIUtils.formatTime(videoItem.mCreateTime, videoItem.mTimeZoneOffsetMillis));
            } else {
                timeView.setText(UIUtils.formatLocalTime(videoItem.mCreateTime));
            }
        } else {
            FeedItemThumbAdapter adapter;
            singleVideoLayout.setVisibility(8);
            thumbListView.setVisibility(0);
            // One adapter per holder is created lazily and then reused on later binds. This keeps
            // the strip from getting a new adapter on every bind.
            FeedItemThumbAdapter adapter2 = (FeedItemThumbAdapter) viewHolder.get("adapter");
            if (adapter2 == null) {
                adapter = new FeedItemThumbAdapter(this.activity, (FragmentActivity) this.activity, this.feedSource, PlayModeUtils.getMediaChannel(this.feedSource, this.playMode));
                viewHolder.put("adapter", adapter);
                thumbListView.setAdapter(adapter);
            } else {
                adapter = adapter2;
            }
            // Scrolls to the selected video's position in the list. If no vid matches, the strip
            // stays where it is.
            if (!TextUtils.isEmpty(this.selectVid)) {
                for (int i = 0; i < this.feedItem.getVideoItems().size(); i++) {
                    if (((StoryVideoItem) this.feedItem.getVideoItems().get(i)).mVid.equals(this.selectVid)) {
                        SLog.info("Q.qqstory.detail.FeedInfoSegment", "select video position:%d.", Integer.valueOf(i));
                        thumbListView.scrollToOffset(getThumbOffset(i));
                        break;
                    }
                }
            }
            adapter.setData(this.feedItem.getVideoItems(), this.feedItem.feedItem);
            thumbListView.setDataCount(this.feedItem.getVideoItems().size());
            // Passes the negation of mIsVideoEnd, so the strip's load-more state follows whether
            // the feed says its video list has ended.
            thumbListView.setLoadMoreComplete(!this.feedItem.feedItem.mIsVideoEnd);
            thumbListView.setOnLoadMoreListener(this);
            thumbListView.setOnScrollChangeListener(this);
            thumbListView.setOnOverScrollRightListener(this);
        }
        return viewHolder.getItemView();
    }

    /**
     * Counts failed items and shows the retry tip with that count. For example, 3 videos with 2
     * failures gives "2条日迹上传失败，点击重试". A null or empty list hides the tip.
     */
    private void updateUploadFailTip(List<StoryVideoItem> videoItems, BaseViewHolder viewHolder) {
        LinearLayout uploadFailLayout = (LinearLayout) viewHolder.findView((int) R.id.v2);
        TextView uploadFailTipView = (TextView) viewHolder.findView((int) R.id.v4);
        if (videoItems == null || videoItems.size() < 1) {
            uploadFailLayout.setVisibility(8);
            return;
        }
        Iterator<StoryVideoItem> iterator = videoItems.iterator();
        int failCount = 0;
        while (iterator.hasNext()) {
            if (((StoryVideoItem) iterator.next()).isUploadFail()) {
                failCount++;
            }
        }
        if (failCount > 0) {
            uploadFailLayout.setVisibility(0);
            uploadFailLayout.setOnClickListener(this);
            uploadFailTipView.setText(failCount + "条日迹上传失败，点击重试");
            return;
        }
        uploadFailLayout.setVisibility(8);
        // The listener is cleared along with hiding the layout, so that a holder reused from a
        // failing bind stops triggering a retry.
        uploadFailLayout.setOnClickListener(null);
    }

    /**
     * Returns false when the manager provided no set.
     */
    public boolean containsUin(String uin) {
        if (this.uinSet != null) {
            return this.uinSet.contains(uin);
        }
        return false;
    }

    /**
     * Returns 0 before any holder exists. It also gives 0 until the view has been measured, since
     * it reads the measured height and not the layout height.
     */
    public int getHeaderHeight() {
        if (this.viewHolder == null) {
            return 0;
        }
        return this.viewHolder.getItemView().getMeasuredHeight();
    }

    @Override
    public void onVideoClick(View view, FeedItem feedItem, StoryVideoItem storyVideoItem, int position) {
        int mediaChannel = PlayModeUtils.getMediaChannel(this.feedSource, this.playMode);
        if (StoryVideoItem.isFakeVid(storyVideoItem.mVid)) {
            StoryPlayVideoActivity.startForFakeVideo((FragmentActivity) this.activity, feedItem.mUserUIItem.getUnionId(), storyVideoItem.mVid, feedItem.mFeedId, mediaChannel, view);
            return;
        }
        int playType;
        if (this.feedItem.feedItem.mUserUIItem.relationType == 2) {
            playType = 2;
        } else {
            playType = 1;
        }
        StoryPlayVideoActivity.startForFeed((FragmentActivity) this.activity, this.feedItem.feedItem.mUserUIItem.qq, this.feedItem.feedItem.mUserUIItem.getUnionId(), this.feedItem.feedItem.mFeedId, playType, storyVideoItem.mVid, feedItem.mVideoPullType, true, mediaChannel, view);
    }

    public void setEventCallback(DetailEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void setFeedItem(DetailFeedItem item) {
        SLog.trace("Q.qqstory.detail.FeedInfoSegment", "set data: feedItem = %s.", item);
        this.feedItem = item;
    }

    public void setSelectVid(String selectVid) {
        SLog.trace("Q.qqstory.detail.FeedInfoSegment", "set select video: vid = %s.", selectVid);
        this.selectVid = selectVid;
    }

    /**
     * Returns the scroll offset of thumbnail position: a 15dp lead, plus 147dp per earlier item,
     * minus 2.5dp; position 0 gives 0. If dip2px doubles its argument, position 2 gives 30 + 588 −
     * 5 = 613.
     */
    private int getThumbOffset(int position) {
        if (position == 0) {
            return 0;
        }
        return UIUtils.dip2px(this.activity, 15.0f) + UIUtils.dip2px(this.activity, 147.0f) * position - UIUtils.dip2px(this.activity, 2.5f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // These ids are the ones getView binds to nameView and headIconView. Both open the
            // owner's page for relationType 0 or 1, and the troop memories screen for 2.
            case R.id.oa:
            case R.id.uu:
                if (this.feedItem.feedItem.mUserUIItem != null) {
                    QQUserUIItem userUIItem = this.feedItem.feedItem.mUserUIItem;
                    long troopId;
                    switch (userUIItem.relationType) {
                        case 0:
                        case 1:
                            StoryApi.openUserPage(this.activity, 12, this.feedItem.feedItem.mUserUIItem.getUnionId());
                            return;
                        case 2:
                            try {
                                // qq is parsed as the troop id. If it is not a number, nothing
                                // opens, and a warning is logged only at color log level.
                                troopId = Long.parseLong(userUIItem.qq);
                                TroopStoryMemoriesActivity.launch((FragmentActivity) this.activity, troopId, 4, PlayModeUtils.getMediaChannel(this.feedSource, this.playMode));
                                return;
                            } catch (NumberFormatException e) {
                                if (QLog.isColorLevel()) {
                                    QLog.w("Q.qqstory.detail.FeedInfoSegment", 2, "troopId error " + userUIItem.qq, e);
                                    return;
                                }
                                return;
                            }
                        default:
                            return;
                    }
                }
                return;
            case R.id.v0:
                ((QQStoryHandler) PlayModeUtils.getApp().getManager(98)).addFriend(1, this.feedItem.feedItem.mUserUIItem.getUnionId(), 0, 4);
                // INVISIBLE, not GONE, so the hidden button keeps its space until the next bind.
                view.setVisibility(4);
                return;
            case R.id.v1:
                // Acts only when the feed's owner is the current user, which is also the only case
                // where getView attaches this listener.
                if (this.feedItem.feedItem.mUserUIItem != null && QQStoryContext.getInstance().isMyUnionId(this.feedItem.feedItem.mUserUIItem.getUnionId())) {
                    QQStoryWatcherListActivity.launch(this.activity, this.feedItem.feedItem.mFeedId, this.feedSource);
                    if (this.feedItem.getVideoItems().size() > 0) {
                        StoryVideoItem firstItem = (StoryVideoItem) this.feedItem.getVideoItems().get(0);
                    }
                    StoryReportor.report("home_page", "clk_view_detail", StoryReportor.getUserType(this.feedItem.feedItem.mUserUIItem), 0, new String[]{this.feedItem.feedItem.isMyFeedItem() ? "1" : "2", StoryReportor.getSourceName(this.feedSource), "", this.feedItem.feedItem.mFeedId});
                    return;
                }
                return;
            case R.id.v2:
                // Retries only the items that currently fail and reports how many there were. If
                // none fail, this does nothing.
                if (this.feedItem.getVideoItems() != null) {
                    ArrayList<StoryVideoItem> failureList = new ArrayList();
                    int realCount = 0;
                    for (StoryVideoItem video : (List<StoryVideoItem>) this.feedItem.getVideoItems()) {
                        if (video.isUploadFail()) {
                            realCount++;
                            failureList.add(video);
                        }
                    }
                    if (realCount > 0) {
                        PlayModeUtils.retryUpload(failureList, this.activity);
                        StoryReportor.report("home_page", "clk_retry", StoryReportor.getUserType(this.feedItem.feedItem.mUserUIItem), 0, new String[]{this.feedItem.feedItem.isMyFeedItem() ? "1" : "2", StoryReportor.getSourceName(this.feedSource), String.valueOf(realCount), this.feedItem.feedItem.mFeedId});
                        return;
                    }
                    return;
                }
                SLog.e("Q.qqstory.detail.FeedInfoSegment", "feed upload retry failed!!");
                return;
            default:
                return;
        }
    }

    @Override
    public boolean loadMoreVideos(boolean goOn) {
        SLog.info("Q.qqstory.detail.FeedInfoSegment", "load more video");
        if (this.eventCallback != null) {
            this.eventCallback.onLoadMoreVideos();
        }
        return true;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollChange(int rawX, int curX) {
        // A user scroll drops the selection, so later binds stop snapping the strip back to the
        // selected video.
        this.selectVid = null;
    }

    @Override
    public void onOverScrollRight() {
        if (this.feedItem.feedItem.mUserUIItem != null) {
            if (this.feedItem.feedItem.mUserUIItem.relationType == 2) {
                try {
                    long troopId = Long.parseLong(this.feedItem.feedItem.mUserUIItem.qq);
                    TroopStoryMemoriesActivity.launch((FragmentActivity) this.activity, troopId, 4, PlayModeUtils.getMediaChannel(this.feedSource, this.playMode));
                    return;
                } catch (NumberFormatException e) {
                    if (QLog.isColorLevel()) {
                        QLog.w("Q.qqstory.detail.FeedInfoSegment", 2, "troopId error " + this.feedItem.feedItem.mUserUIItem.qq, e);
                        return;
                    }
                    return;
                }
            }
            StoryApi.openUserPage(this.activity, 4, this.feedItem.feedItem.mUserUIItem.uid);
        }
    }
}
