/*
 * Runs one feed channel inside a list-view page. It wires a pull-to-refresh list to a
 * FeedsListAdapter and hands clicks, comment input, page additions and page removals to
 * FeedsListHelper. Requests go out through the ReadInJoyLogicEngine singleton, and results come
 * back through the public handlers such as updateFeedList and onFeedListUpdated. The pageItemCache
 * fields latestSeq, lastRequestTime, offset, pageSize and needRefresh are shared across these
 * methods and decide when a new request fires. The constructor builds the views first, then the
 * adapter that is attached to the list, and only then the helper that needs both.
 */
package com.tencent.qqreadinjoy.Feeds;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.struct.BaseReportData;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.Feeds.comment.AreaManager;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView$RefreshCallback;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter$OnItemClickListener;
import com.tencent.qqreadinjoy.detailspage.QQReadInjoyInputPopupWindow;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.kandian.KanDianListViewGroup;
import com.tencent.qqreadinjoy.kandian.KanDianViewController;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyPageItemCache;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;
import com.tencent.qqreadinjoy.widget.LoadingIndicatorView;
import com.tencent.widget.ListView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.EmptyNetworkRetryListener;
import unnamed.FeedsHeaderClickListener;

public class FeedsListViewGroup extends KanDianListViewGroup implements DialogInterface.OnDismissListener, FeedsListAdapter$OnFeedItemClickListener, ReadInJoyBaseAdapter$OnItemClickListener,
        ReadInJoyXListView$RefreshCallback, QQReadInjoyInputPopupWindow.IQQReadInjoyInputPopUpWindowCallback{
    private ReadInJoyXListView feedsListView;
    private FeedsListAdapter feedsAdapter;
    private FeedsListHelper feedsListHelper;
    private View headerView;

    /**
     * Static accessor that lets code holding an instance reach the private list view.
     */
    public static ReadInJoyXListView getFeedsListView(FeedsListViewGroup group) {
        return group.feedsListView;
    }

    /**
     * Static wrapper over the private requestFeeds; passing true shows the loading indicator while
     * the request runs.
     */
    public static void refreshFeeds(FeedsListViewGroup group, boolean showingIndicator) {
        group.requestFeeds(showingIndicator);
    }

    public FeedsListViewGroup(KanDianViewController kanDianViewController, int channelId, ReadInJoyPageItemCache pageItemCache) {
        super(kanDianViewController, channelId, pageItemCache);
        // Inflates straight into this group, so the findViewById calls in initViews can find the
        // list and the status views.
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        inflater.inflate(R.layout.readinjoy_feeds_list, this);
        initViews();
        initAdapter();
        // Built only after both initViews and initAdapter have run, because it takes the list view
        // and the adapter they create.
        this.feedsListHelper = new FeedsListHelper(this, feedsListView, feedsAdapter, 0);
        ((ReadInJoyTitleBarActivity) this.getActivity()).getAppInterface().onFeedsPageCreated();
    }

    @Override
    public void updateData(Set requiredDataSet, Map cachedData) {
        super.updateData(requiredDataSet, cachedData);
        if(feedsAdapter != null) {
            feedsAdapter.updateData(requiredDataSet, cachedData);
        }
        // An offset of 0 is a first visit and loads 20 items. An offset of 1 is set by
        // refreshData, and then the same count shown last time is reloaded: if the list held 35
        // items, pageSize is 35 and 35 are requested.
        if(pageItemCache.offset == 0) {
            loadFeeds(-1, 20);
        } else if(pageItemCache.offset == 1) {
            loadFeeds(-1, pageItemCache.pageSize);
        }
    }

    @Override
    public void refreshData(Map cachedData, boolean invalidateData) {
        super.refreshData(cachedData, invalidateData);
        //通知后台曝光
        reportExposure(cachedData, invalidateData);
        // Stores the current item count and marks the cache as visited, so the next updateData
        // reloads a page of that size.
        pageItemCache.pageSize = feedsListView.getAdapter().getCount();
        pageItemCache.offset = 1;
        ReadInJoyDisplayUtils.clearMemoryCache();
    }

    /**
     * Every value in the map is cast to BaseReportData, so any other type would throw here. Items
     * that are not yet reported are flagged and counted. For example, with 5 values of which 2 are
     * already flagged, 3 are counted and sent in one event, and a repeat call counts 0 and sends
     * nothing.
     */
    private void reportExposure(Map cachedData, boolean invalidateData) {
        if (invalidateData && cachedData != null && cachedData.size() > 0) {
            BaseReportData itemData;
            int exposureCount = 0;
            for (Iterator iterator = cachedData.values().iterator(); iterator.hasNext(); ) {
                itemData = (BaseReportData) iterator.next();
                if (!itemData.reported) {
                    itemData.reported = true;
                    ++exposureCount;
                    if (itemData.hasDetail) {
                    }
                }
            }
            if (exposureCount > 0) {
                ReportController.reportClickEventExtended(null, "CliOper", "", "", "0X80059F8", "0X80059F8", 0, exposureCount, 0, "", "", "", "");
            }
        }
    }

    @Override
    public void loadData(Map requiredFields) {
        super.loadData(requiredFields);
        requiredFields.put(Integer.valueOf(channelId), true);
        long currentTimestamp = System.currentTimeMillis();
        // latestSeq holds the time of the last loadFeeds and is reset to 0 by updateFeedList. The
        // greater-than checks reject timestamps that lie ahead of the current clock.
        boolean isValidFetchInterval = currentTimestamp > pageItemCache.latestSeq;
        boolean canFetchImmediately = currentTimestamp - pageItemCache.latestSeq > 10000L;
        boolean isValidRequestInterval = currentTimestamp > pageItemCache.lastRequestTime;
        boolean canRequestImmediately = currentTimestamp - pageItemCache.lastRequestTime > 300000L;
        // With no page load pending, a request fires if the unread-count config is positive or
        // more than 5 minutes (300000 ms) have passed since the last request. Because && binds
        // tighter than ||, the two time checks form one group. A lastRequestTime of 0 always
        // passes the time checks.
        if (pageItemCache.latestSeq == 0) {
            if (ReadInJoyUtils.getLongConfig("config_feeds_newfeeds_leba_unread_count", 0L) > 0 || isValidRequestInterval && canRequestImmediately) {
                requestFeeds(true);
            }
        } else if (isValidFetchInterval && canFetchImmediately) {
            this.requestFeeds(true);
        }
    }

    @Override
    public void bindData(Map renderDataSet) {
        super.bindData(renderDataSet);
    }

    @Override
    public void onActivityStart() {
        super.onActivityStart();
        if (feedsListView != null) {
            if (!this.feedsListView.isHeaderVisible()) {
                feedsListView.setStackFromBottom(true);
            }
            feedsListView.setStackFromBottom(false);
        }
    }

    @Override
    public void release() {
        ((ReadInJoyTitleBarActivity) getActivity()).getAppInterface().onFeedsPageReleased();
        super.release();
        feedsAdapter.release();
        feedsAdapter = null;
        if (feedsListHelper != null) {
            feedsListHelper.release();
        }
        // Clears the shared AreaManager singleton once the page is released.
        AreaManager.getInstance().clearAll();

    }

    private void initViews() {
        feedsListView = (ReadInJoyXListView) findViewById(R.id.feeds_list);
        feedsListView.setContentBackground(R.drawable.readinjoy_feeds_list_bg);
        feedsListView.setOverscrollHeader(this.getResources().getDrawable(R.drawable.readinjoy_feeds_header_bg));
        // The loading view starts as the list's empty view with its indicator hidden.
        // showFeedListEmpty and showNetworkError later swap in other views.
        View emptyView = findViewById(R.id.empty_loading);
        ((LoadingIndicatorView)emptyView).setShowIndicator(false);
        feedsListView.setEmptyView(emptyView);
        feedsListView.setRefreshCallback(this);
        // The header must be inflated before updateHeaderRedDot, which reads headerView.
        initHeaderView();

        //Lebatab 显示最新评论的红点
        updateHeaderRedDot();
    }

    private void loadFeeds(long lastSeq, int pageSize) {
        // Stamping latestSeq marks a page load as in flight, which loadData measures against its
        // 10 s limit.
        pageItemCache.latestSeq = System.currentTimeMillis();
        ReadInJoyUtils.setLastReqArticleTime(channelId, pageItemCache.lastRequestTime);
        setLoadingIndicatorStatus(true);
        ReadInJoyLogicEngine.getInstance().requestFeedPage(lastSeq, pageSize);
    }
    private void requestFeeds(boolean showingIndicator) {
        setLoadingIndicatorStatus(showingIndicator);
        // This timestamp feeds the 5-minute checks in loadData and updateFeedList.
        pageItemCache.lastRequestTime = System.currentTimeMillis();
        ReadInJoyLogicEngine.getInstance().requestLatest();
    }

    /**
     * Called by pull-to-refresh and once more after a refresh when needRefresh is set.
     */
    private void loadLatestFeeds() {
        setLoadingIndicatorStatus(true);
        ReadInJoyLogicEngine.getInstance().requestLatestFeeds(-1);

    }

    private void initAdapter() {
        feedsAdapter = new FeedsListAdapter(getActivity(), getActivity().getLayoutInflater(), 0);
        feedsAdapter.setOnItemClickListener(this);
        feedsAdapter.setOnFeedItemClickListener(this);
        feedsListView.setAdapter(feedsAdapter);
    }

    private void initHeaderView() {
        // Inflated with no parent. It enters the list only when updateHeaderRedDot toggles it in.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.readinjoy_feeds_header, null);
        headerView.setOnClickListener(new FeedsHeaderClickListener(this));
    }

    public void updateHeaderRedDot() {
        // Both config values default to 0, which means no unread comments and no avatar to show.
        long unreadCount = ReadInJoyUtils.getLongConfig("config_feeds_newcomment_leba_unread_count", 0L);
        long latestUin = ReadInJoyUtils.getLongConfig("config_feeds_newcomment_leba_latest_uin", 0L);
        if (unreadCount > 0) {
            TextView txtRedNum = (TextView) headerView.findViewById(R.id.red_num_text);
            // Caps the badge text: 150 gives "99+", and 7 gives "7".
            if(unreadCount > 99){
                txtRedNum.setText("99+");
            } else {
                txtRedNum.setText(unreadCount + "");
            }
            // toggleHeaderView is called only when the visibility has to change. The header is
            // shown while the unread count is above 0 and hidden once it drops to 0.
            if (!feedsListView.isHeaderVisible()) {
                feedsListView.toggleHeaderView(headerView);
            }
        } else if(feedsListView.isHeaderVisible()) {
            feedsListView.toggleHeaderView(headerView);
        }
        // The avatar is replaced only for a non-zero id, so the old image stays when the config
        // has none.
        if (latestUin != 0) {
            URLImageView imageView = (URLImageView) headerView.findViewById(R.id.head);
            imageView.setImageBitmap(((ReadInJoyTitleBarActivity)getActivity()).getAppInterface().getRemoteFace(Long.toString(latestUin)));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        feedsListHelper.onInputDismiss(dialog);
    }

    @Override
    public void onItemClick(View view, int position) {
        feedsListHelper.onFeedMainItemClick(view, position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        feedsListHelper.onFeedItemSelected(view, position);
    }

    @Override
    public void onCommentClick(View commentView, long feedsId, FeedComment comment, int position) {
        feedsListHelper.onFeedCommentItemClick(commentView, feedsId, comment, position);
    }

    @Override
    public void onInputSubmit(String comment) {
        feedsListHelper.sendComment(comment);
    }

    @Override
    public void onRefresh(ListView listView) {
        // A pull-to-refresh asks for the latest feeds with the indicator shown.
        loadLatestFeeds();
    }

    @Override
    public void onLoadMore(ListView listView) {
        // Load-more reuses the latest request but keeps the loading indicator hidden.
        requestFeeds(false);
    }

    /**
     * Fills the list with the first page of feeds and requests newer ones when needed.
     */
    public void updateFeedList(long lastSeq, List result) {
        // Clears the pending-load marker, so loadData no longer counts a page load as in flight.
        pageItemCache.latestSeq = 0;
        // Only results for lastSeq -1 are handled; any other value leaves the list untouched.
        if (lastSeq == -1) {
            // A null or empty result keeps the items already shown.
            if (result != null && !result.isEmpty()) {
                feedsAdapter.updateFeeds(result);
                feedsAdapter.notifyDataSetChanged();
            }

            // On a first visit the list scrolls to the top; on a return visit the scroll position
            // is kept.
            if(pageItemCache.offset == 0) {
                feedsListView.setSelection(0);
            } else if(pageItemCache.offset == 1) {
            }

            boolean adapterEmpty = feedsAdapter.getCount() == 0;
            boolean isValidRequestInterval = System.currentTimeMillis() > pageItemCache.lastRequestTime;
            boolean canRequestImmediately = System.currentTimeMillis() - pageItemCache.lastRequestTime > 300000L;
            // Asks for the latest feeds if the list is still empty or 5 minutes have passed. With
            // 10 items and a request 2 minutes ago, it only hides the indicator.
            if (adapterEmpty || (isValidRequestInterval && canRequestImmediately)) {
                requestFeeds(false);
            } else {
                setLoadingIndicatorStatus(false);
                // On the first load this sets lastRequestTime to now, so the 5-minute window
                // starts counting.
                pageItemCache.lastRequestTime = pageItemCache.lastRequestTime == 0 ? System.currentTimeMillis() : pageItemCache.lastRequestTime;
            }
        }
    }

    public void onFeedListUpdated(boolean isRefresh, long lastSeq, List<Feed> result, boolean isLoadedAll) {
        if (lastSeq == -1) {
            int newUpdateCount = 0;
            boolean emptyResult = result == null || result.isEmpty();

            // Counted before updateFeeds replaces the adapter's contents. With 10 items shown, a
            // result of 13 gives 3 and a result of 8 gives 0.
            if(result == null){
                newUpdateCount=0;
            } else if (result.size() > feedsAdapter.getCount()) {
                newUpdateCount = result.size() - feedsAdapter.getCount();
            }
            if (isRefresh) {
                feedsAdapter.updateFeeds(result);
                feedsAdapter.notifyDataSetChanged();

                if (emptyResult) {
                    showFeedListEmpty();
                }

                // When nothing is new, the header stops with the "refresh empty" text instead of a
                // plain stop.
                if (newUpdateCount <= 0) {
                    feedsListView.stopHeaderRefreshWithText(isRefresh, getResources().getString(R.string.readinjoy_friend_share_feeds_refresh_empty));
                } else {
                    feedsListView.stopHeaderRefresh(isRefresh);
                }
                feedsListView.finishLoadMore(isLoadedAll);
                // Broadcast so that other components can mark the new-feeds notice as read.
                Intent intent = new Intent("notify_main_feeds_msg_newfeeds_read");
                BaseApplication.getContext().sendBroadcast(intent);
            } else {
                feedsListView.stopHeaderRefresh(isRefresh);
                feedsListView.finishLoadMore(isLoadedAll);
                // If a load-more or failed update leaves the list empty, the network error view is
                // shown.
                if (feedsAdapter.isEmpty()) {
                    showNetworkError();
                }
            }
            setLoadingIndicatorStatus(false);
            // needRefresh triggers one follow-up refresh after a non-empty refresh. It is cleared
            // first, so the follow-up cannot trigger another.
            if (isRefresh && pageItemCache.needRefresh && !emptyResult) {
                pageItemCache.needRefresh = false;
                loadLatestFeeds();
            }
        }
    }

    public void handleFeedPage(long lastSeq, long latestSeq, List<Feed> result) {
        feedsListHelper.addFeeds(lastSeq, latestSeq, result);
    }

    public void handleFeedPageUpdate(long lastSeq, long latestSeq, List<Feed> result) {
        feedsListHelper.removeFeeds(lastSeq, latestSeq, result);
    }


    public void handleCommentResult(boolean isCancelled, long feedsId, String comment, FeedComment result) {
        feedsListHelper.onSendCommentResult(isCancelled, feedsId, comment, result);
    }

    public void handleRefreshResult(boolean refresh, String result) {
        feedsListHelper.onCommentSent(refresh, result);
    }

    /**
     * Cancelled updates leave the list unchanged and send no report.
     */
    public void onFeedUpdated(boolean isCancelled, Feed feed) {
        if (!isCancelled) {
            feedsAdapter.notifyDataSetChanged();
            ReportController.reportClickEvent(null, "CliOper", "", "", "0X80059F7", "0X80059F7", 0, 0, "", "", "", "");
        }
    }

    public void onFeedStateChanged(boolean invaild, long feedsId) {
        ReadInJoyStartActivity activity = (ReadInJoyStartActivity)getActivity();
        // When the activity is missing or not resumed, only invalid feeds are cleared in place.
        // When it is resumed, the feed is removed, and the empty view is shown if removeFeedById
        // returns true.
        if(activity == null || !activity.isResume()) {
            if(invaild) {
                feedsAdapter.clearFeed(feedsId);
                feedsAdapter.notifyDataSetChanged();
            }
        } else {
            boolean showEmpty = feedsAdapter.removeFeedById(feedsId);
            if (showEmpty) {
                showFeedListEmpty();
            }
        }
    }

    public void onFeedDataChanged(long feedsId, Feed feed) {
        // Only the id -1 redraws the list; any other id leaves it as is.
        if(feedsId == -1){
            feedsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the loading view and the error view and makes the list-empty view the list's empty
     * view; showNetworkError does the same with the two views swapped.
     */
    private void showFeedListEmpty() {
        findViewById(R.id.empty_loading).setVisibility(View.GONE);
        View emptyView = findViewById(R.id.readinjoy_feed_list_empty);
        feedsListView.setEmptyView(emptyView);
        findViewById(R.id.readinjoy_feeds_network_error).setVisibility(View.GONE);
    }

    private void showNetworkError() {
        findViewById(R.id.empty_loading).setVisibility(View.GONE);
        View errorView = findViewById(R.id.readinjoy_feeds_network_error);
        feedsListView.setEmptyView(errorView);
        // The error view gets a retry listener bound to this group.
        errorView.setOnClickListener(new EmptyNetworkRetryListener(this));
        findViewById(R.id.readinjoy_feed_list_empty).setVisibility(View.GONE);
    }
}
