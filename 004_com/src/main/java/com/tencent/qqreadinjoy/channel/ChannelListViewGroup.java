/*
 * Shows one channel's article list. It inflates the article list layout, binds a
 * ReadInJoyXListView to a ChannelListAdapter, and reacts to page lifecycle calls and to callbacks
 * from ReadInJoyLogicEngine. Loading happens in two stages: loadData and updateData start either a
 * DB fetch (fetchArticles) or a network request (requestArticles), and the engine later delivers
 * recommend-sequence lists through onArticlesLoaded, onChannelRefreshed, onChannelArticlesUpdated
 * or appendArticles, which pass them to the adapter. The shared pageItemCache fields offset,
 * pageSize, latestSeq, lastRequestTime and needRefresh decide whether cached rows are enough or a
 * new request is due. Clicks open the article detail page, play a video (after a confirmation
 * dialog on mobile data) or open subscription pages, and these paths send report events.
 */
package com.tencent.qqreadinjoy.channel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.pubaccount.VideoReporter;
import com.tencent.qqreadinjoy.struct.ArticleInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.BaseReportData;
import com.tencent.qqreadinjoy.struct.ChannelInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.ReadinjoyVideoReportData;
import com.tencent.biz.pubaccount.readinjoy.struct.ReportInfo;
import com.tencent.biz.pubaccount.readinjoy.video.VideoAutoPlayController;
import com.tencent.biz.pubaccount.readinjoy.video.VideoPlayManager;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView;
import com.tencent.qqreadinjoy.common.ReadInJoyXListView$RefreshCallback;
import com.tencent.biz.pubaccount.util.PublicAccountUtil;
import com.tencent.mobileqq.activity.PublicAccountSearchActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyStartActivity;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseViewController;
import com.tencent.qqreadinjoy.common.ReadInJoyDisplayUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.detailspage.ReadInJoyArticleDetailActivity;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.qqreadinjoy.kandian.KanDianListViewGroup;
import com.tencent.qqreadinjoy.kandian.KanDianViewController;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyPageItemCache;
import com.tencent.qqreadinjoy.subscribe.SubscribeViewAdapter$OnRecyclerViewItemClickListener;
import com.tencent.qqreadinjoy.subscribe.SubscribeWrapperObject;
import com.tencent.qqreadinjoy.widget.LoadingIndicatorView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.ListView;
import com.tencent.widget.XListView;

import cooperation.readinjoy.ReadInJoyHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ChannelDrawFinishedListener;
import unnamed.NetworkErrorRetryListener;
import unnamed.VideoPlayCancelListener;
import unnamed.VideoPlayConfirmListener;

public class ChannelListViewGroup extends KanDianListViewGroup implements View.OnClickListener, ReadInJoyBaseAdapter.OnLastReadRefreshListener,
        ReadInJoyXListView$RefreshCallback, SubscribeViewAdapter$OnRecyclerViewItemClickListener, AdapterView.OnItemClickListener {

    /**
     * Log tag for the QLog.d calls in the article callbacks.
     */
    public static final String TAG = "ChannelListViewGroup";

    /**
     * Found in initListView from R.id.summary_list during construction. Later methods use it
     * without rebinding it.
     */
    private ReadInJoyXListView listView;
    /**
     * Created in initAdapter and set to null in release. Most callbacks use it without a null
     * check, so they must run between construction and release.
     */
    private ChannelListAdapter adapter;
    /**
     * Number sent with each network request. It starts at 1 and goes up after every
     * requestArticles call, so the first request sends 1 and the second sends 2. release resets it
     * to 1.
     */
    private int requestSeq = 1;
    /**
     * Registered on the list in initListView and unregistered in release.
     */
    private XListView.DrawFinishedListener drawFinishedListener = new ChannelDrawFinishedListener(this);
    public boolean isScrolling;
    /**
     * Set to true the first time onArticlesLoaded or onChannelRefreshed stores a non-empty list.
     * Nothing in this class resets it.
     */
    public boolean hasLoadedArticles;
    /**
     * One controller per channel, built in initAdapter and handed to the adapter together with the
     * view controller's VideoPlayManager.
     */
    private VideoAutoPlayController videoAutoPlayController;
    /**
     * Stamped in loadData. bindData reports the time elapsed since then.
     */
    private long pageEnterTime;

    /**
     * These static accessors give code that holds an instance access to private fields and to
     * requestArticles. They add no checks of their own.
     */
    public static int getChannelId(ChannelListViewGroup ctx) {
        return ctx.channelId;
    }

    public static ReadInJoyXListView getListView(ChannelListViewGroup ctx) {
        return ctx.listView;
    }

    public static ChannelListAdapter getAdapter(ChannelListViewGroup ctx) {
        return ctx.adapter;
    }

    public static KanDianViewController getViewController(ChannelListViewGroup ctx) {
        return ctx.viewController;
    }

    /**
     * Forwards both flags unchanged. refresh becomes the adapter's refreshing flag inside
     * requestArticles.
     */
    public static void requestArticlesFor(ChannelListViewGroup ctx, boolean hasLoadingAnimation, boolean refresh) {
        ctx.requestArticles(hasLoadingAnimation, refresh);
    }
    /**
     * The order of steps matters here. The layout must be inflated before initListView can find
     * summary_list, and the list must exist before the location header is added and the adapter is
     * attached.
     */
    public ChannelListViewGroup(KanDianViewController viewController, int channelId, ReadInJoyPageItemCache pageItemCache) {
        super(viewController, channelId, pageItemCache);
        getActivity().getLayoutInflater().inflate(R.layout.readinjoy_article_list, this);
        initListView(channelId);
        addChangeLocationHeader(channelId);
        initAdapter();
    }

    /**
     * The adapter gets the changed articles first, and then rows are reloaded from the DB. Offset
     * 0 loads a first page of 20 rows. Offset 1, set by refreshData, reloads as many rows as the
     * list last held: 45 shown rows means fetching 45. Any other offset fetches nothing.
     */
    @Override
    public void updateData(Set changedArticleInfo, Map changedArticleRecommendSeqInfo) {
        super.updateData(changedArticleInfo, changedArticleRecommendSeqInfo);

        if (adapter != null) {
            adapter.updateArticles(changedArticleInfo, changedArticleRecommendSeqInfo);
        }

        if (pageItemCache.offset == 0) {
            fetchArticles(channelId, 20);
        } else if (pageItemCache.offset == 1) {
            fetchArticles(channelId, pageItemCache.pageSize);
        }
    }

    /**
     * Sets offset 1 and records the list adapter's current count, so the next updateData reloads
     * the same number of rows. It then clears the display memory cache.
     */
    @Override
    public void refreshData(Map prefetchedResults, boolean hasNewArticles) {
        super.refreshData(prefetchedResults, hasNewArticles);

        reportExposedArticles(prefetchedResults, hasNewArticles);
        pageItemCache.offset = 1;
        pageItemCache.pageSize = listView.getAdapter().getCount();
        ReadInJoyDisplayUtils.clearMemoryCache();
    }

    /**
     * Does nothing when the map is null or no new articles arrived. Each entry not yet flagged as
     * reported is flagged, so a later call never reports it twice. It then emits one event per
     * article and queues a ReportInfo with operation 7. All queued infos are saved in a single
     * batch, and the save is skipped when none were queued.
     */
    private void reportExposedArticles(Map prefetchedResults, boolean hasNewArticles) {
        if (prefetchedResults == null || prefetchedResults.values() == null || !hasNewArticles) {
            return;
        }
        List<ReportInfo> reportInfos = new ArrayList<>();
        // The unchecked cast requires every map value to be a BaseReportData, or the loop throws
        // ClassCastException.
        for (BaseReportData reportData : (Collection<BaseReportData>) prefetchedResults.values()) {
            if (!reportData.reported) {
                reportData.reported = true;
                ReportController.reportEvent(null, "CliOper", "", "", "0X8005BFB", "0X8005BFB", 0, 0, Integer.toString(channelId), Long.toString(reportData.articleId), Integer.toString(reportData.strategyId), Long.toString(reportData.algorithmId));
                ReportInfo reportInfo = new ReportInfo();
                reportInfo.mUin = ReadInJoyUtils.getAccountUin();
                reportInfo.mSource = 0;
                reportInfo.mSourceArticleId = reportData.articleId;
                reportInfo.mChannelId = channelId;
                // The long algorithm id is truncated to int for ReportInfo.
                reportInfo.mAlgorithmId = (int)reportData.algorithmId;
                reportInfo.mStrategyId = reportData.strategyId;
                reportInfo.mOperation = 7;
                reportInfo.mServerContext = reportData.serverContext;
                reportInfo.mReadTimeLength = -1;
                // The extra event is sent only when an adapter exists and reportExtra is
                // non-empty.
                if (adapter != null && reportData.reportExtra != null && !TextUtils.isEmpty(reportData.reportExtra)) {
                    // The first parameter maps adapter mode 3 to "1" and mode 0 to "0". Any other
                    // mode is sent as its decimal text, so mode 5 gives "5".
                    ReportController.reportEvent(null, "CliOper", "", "", "0X80069AA", "0X80069AA", 0, 0,
                            (adapter.getMode() == 3 ? "1" : ((adapter.getMode() == 0) ? "0" : Long.toString(adapter.getMode()))),
                            VideoReporter.getReportParam(), "",
                            com.tencent.biz.pubaccount.readinjoy.common.ReadInJoyUtils.buildReportExtra(reportData.reportExtra, Long.toString(reportData.articleId)));
                }
                reportInfos.add(reportInfo);
            }
        }
        if (!reportInfos.isEmpty()) {
            ReadInJoyLogicEngine.getInstance().saveUserOperations(reportInfos);
        }
    }

    /**
     * The map must be non-null, because this channel's id is written into it as loaded. The
     * network request is chosen by two timers. When latestSeq is 0, no DB fetch is pending, and a
     * request goes out only if the last request is over 5 minutes old. Otherwise a DB fetch
     * started at latestSeq has not finished, and a request goes out once that fetch is over 10
     * seconds old. For example, a fetch stamped 12 s ago triggers a request. The "before current
     * time" checks block requests when a stored time lies in the future.
     */
    @Override
    public void loadData(Map map) {
        super.loadData(map);
        map.put(channelId, true);
        long currentTime = System.currentTimeMillis();
        pageEnterTime = System.currentTimeMillis();
        boolean isLatestSeqBeforeCurrentTime = currentTime > pageItemCache.latestSeq;
        boolean isLatestSeqOverTime = currentTime - pageItemCache.latestSeq > 10000L;
        boolean isLastReqArticleTimeBeforeCurrentTime = currentTime > pageItemCache.lastRequestTime;
        boolean isLastReqArticleTimeOverTime = currentTime - pageItemCache.lastRequestTime > 5 * 60 * 1000L;


        if (pageItemCache.latestSeq == 0) {
            if (isLastReqArticleTimeBeforeCurrentTime && isLastReqArticleTimeOverTime) {
                requestArticles(true, false);
            }
        } else if (isLatestSeqBeforeCurrentTime && isLatestSeqOverTime) {
            requestArticles(true, false);
        }
        // Passes code 2 to the adapter's result handler, the same path that activity results take.
        handleActivityResult(2, null);
    }

    /**
     * Clears the engine's article cache and redraws the list. In adapter mode 3 it also reports
     * the time on the page since loadData and a fixed value of 3.
     */
    @Override
    public void bindData(Map map) {
        super.bindData(map);
        ReadInJoyLogicEngine.getInstance().clearArticles();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (adapter.getMode() == 3) {
                ReportController.reportEvent(null, "CliOper", "", "", "0X80069BB", "0X80069BB", 0, 0,
                        Long.toString((System.currentTimeMillis() - pageEnterTime) >= 0 ?
                        (System.currentTimeMillis() - pageEnterTime) : 0),
                        "", "", "");
                ReportController.reportEvent(null, "CliOper", "", "", "0X80069B2", "0X80069B2", 0, 0, Long.toString(3L), "", "", "");
            }
        }
    }


    /**
     * Scrolls to the top and passes code 3 to the adapter. Only listView is null-checked; the
     * adapter is used as-is.
     */
    @Override
    public void onActivityStart() {
        super.onActivityStart();
        if (listView != null) {
            listView.setSelection(0);
            adapter.handleActivityResult(3, null);
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    /**
     * The empty body does not call super, so the superclass's onInvisible does not run for this
     * view group.
     */
    @Override
    public void onInvisible() {
    }

    /**
     * adapter.destroy is called without a null check, so release expects to run once on a
     * constructed instance. Resetting requestSeq makes any later request start numbering from 1
     * again.
     */
    @Override
    public void release() {
        super.release();
        requestSeq = 1;
        adapter.destroy();
        adapter = null;
        if (listView != null) {
            listView.setDrawFinishedListener(null);
        }

    }

    /**
     * Sets the background, the overscroll header image and height, the header and footer views,
     * and the draw-finished listener. It ends by setting the empty view, which needs the list.
     */
    private void initListView(int channelId) {
        listView = (ReadInJoyXListView) findViewById(R.id.summary_list);
        listView.setContentBackground(R.drawable.qq_aio_bottom_bg);

        listView.setOverscrollHeader(getResources().getDrawable(R.drawable.readinjoy_img_navbar_refresh_empty));
        listView.setOverScrollHeight(getResources().getDimensionPixelSize(R.dimen.listview_overscrollheader_height));

        listView.setNeedShowHeaderView(true);
        listView.setFooterView(true);

        listView.setDrawFinishedListener(drawFinishedListener);

        initEmptyView();
    }

    /**
     * Only channels in the local range get the change-location header. The header-count check
     * stops a second call from adding a duplicate.
     */
    private void addChangeLocationHeader(int channelId) {
        if (ReadInJoyUtils.isLocalChannelRange(channelId)) {
            if (listView.getHeaderViewsCount() <= 0) {
                View changeLocationHeader = LayoutInflater.from(getContext()).inflate(R.layout.readinjoy_change_location_header, null);
                changeLocationHeader.setOnClickListener(this);
                listView.addCustomHeader(changeLocationHeader);
            }
        }
    }

    /**
     * The loading indicator starts as the list's empty view with its spinner hidden.
     * setLoadingIndicatorStatus and showNetworkError switch it later.
     */
    private void initEmptyView() {
        View emptyLoading = findViewById(R.id.empty_loading);
        ((LoadingIndicatorView) emptyLoading).setShowIndicator(false);
        listView.setEmptyView(emptyLoading);

        View emptyView = findViewById(R.id.empty_view);
        View changeLocationLayout = emptyView.findViewById(R.id.change_location_layout);
        // Tags the location button with the channel id. The button is visible only for local
        // channels.
        changeLocationLayout.setTag(R.string.tag, channelId);
        changeLocationLayout.setOnClickListener(this);
        if (ReadInJoyUtils.isLocalChannelRange(channelId)) {
            changeLocationLayout.setVisibility(View.VISIBLE);
        } else {
            changeLocationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Registers row clicks and pull-to-refresh on the list, then builds the adapter with the
     * channel-type mode and this view group as its listener. The adapter is attached last, after
     * it is fully configured.
     */
    private void initAdapter() {
        listView.setOnItemClickListener(this);
        listView.setRefreshCallback(this);
        videoAutoPlayController = new VideoAutoPlayController(getContext(), channelId, -1);
        adapter = new ChannelListAdapter(getActivity(), getActivity().getLayoutInflater(), channelId, listView);
        adapter.setMode(getChannelType());
        adapter.setListener(this);
        adapter.setVideoPlayController(viewController.getVideoPlayManager(), videoAutoPlayController);
        listView.setAdapter(adapter);
    }

    /**
     * fetch articles from DB
     * @param channelId channelId
     * @param fetchLength the length will fetched from DB
     */
    private void fetchArticles(int channelId, int fetchLength) {
        // latestSeq marks when this DB fetch started. loadData uses it to detect a fetch that is
        // slow to finish, and onArticlesLoaded clears it to 0 when rows arrive.
        pageItemCache.latestSeq = System.currentTimeMillis();
        setLoadingIndicatorStatus(true);
        ReadInJoyLogicEngine.getInstance().loadArticlesFromDb(channelId, fetchLength, Long.MAX_VALUE, true);
    }

    /**
     * Stamps lastRequestTime in the cache and stores it per channel through ReadInJoyUtils, which
     * is the basis of the 5-minute checks. needRefresh works once: the first request after it is
     * set sends the subscription article ids from the activity intent, and the flag is then
     * cleared so later requests send a null list.
     */
    private void requestArticles(boolean isShowAnimation, boolean isRefresh) {
        setLoadingIndicatorStatus(isShowAnimation);
        pageItemCache.lastRequestTime = System.currentTimeMillis();
        ReadInJoyUtils.setLastReqArticleTime(channelId, pageItemCache.lastRequestTime);
        Long articleId = -1L;
        List<Long> articleIdList = null;
        boolean isFromClearRead = false;
        if (pageItemCache.needRefresh) {
            articleIdList = getSubscriptionArticleIds();
            Intent intent = ((ReadInJoyBaseViewController) viewController).getActivity().getIntent();
            articleId = intent.getLongExtra("subscription_click_article_id", -1L);
            // Computed as "extra is not 0". When the extra is absent it reads -1, so the flag
            // comes out true.
            isFromClearRead = articleId != 0L;
            pageItemCache.needRefresh = false;
        }
        if (adapter != null) {
            adapter.setRefreshing(isRefresh);
        }
        // The current requestSeq goes out with the request, and the number is then incremented so
        // each request carries a distinct number.
        ReadInJoyLogicEngine.getInstance().requestArticles(channelId, false,
                articleIdList, true, isFromClearRead, getChannelType(), requestSeq);
        requestSeq++;
    }

    /**
     * Reads the clicked article id (default -1) and its channel (default 9999). The full id list
     * is taken only when that channel is this one. A positive clicked id is moved to the front:
     * [5, 8, 9] with 8 clicked becomes [8, 5, 9]. Because articleId is a Long, remove(Object) is
     * called rather than remove(int index). An id missing from the list is simply inserted at the
     * front. The list from the intent is changed in place.
     */
    private List<Long> getSubscriptionArticleIds() {
        Intent intent = ((ReadInJoyBaseViewController) viewController).getActivity().getIntent();
        Long articleId = intent.getLongExtra("subscription_click_article_id", -1L);
        int clickChannelId = intent.getIntExtra("channel_id", 9999);
        List<Long> articleIdList = null;
        if (this.channelId == clickChannelId) {
            articleIdList = (List<Long>) intent.getSerializableExtra("subscription_all_article_id");
        }

        if (articleId > 0 && articleIdList != null && articleIdList.size() > 0) {
            articleIdList.remove(articleId);
            articleIdList.add(0, articleId);
        }
        return articleIdList;
    }

    /**
     * Ignores lists for other channels. A null or empty list leaves the adapter unchanged, but the
     * rest of the method still runs.
     */
    public void onArticlesLoaded(int channelId, List<Long> pageArticles) {
        boolean localChannelShown;
        if (channelId == this.channelId) {
            if (pageArticles != null && !pageArticles.isEmpty()) {
                hasLoadedArticles = true;

                if (QLog.isColorLevel()) {
                    StringBuilder strBdr = new StringBuilder();
                    strBdr.append("onChannelArticleLoaded ");
                    for (Long seq : pageArticles) {
                        strBdr.append("recommendSeq = ").append(seq).append(",\n ");
                    }
                    QLog.d(TAG, 1, strBdr.toString());
                }
                adapter.setArticles(pageArticles);
                adapter.notifyDataSetChanged();
            }

            // On the first page of a local channel, the first display scrolls to position 0 and
            // clears the shown flag. Later displays scroll to position 1, one row down from the
            // top.
            if (pageItemCache.offset == 0) {
                if (ReadInJoyUtils.isLocalChannelRange(this.channelId)) {
                    localChannelShown = ReadInJoyUtils.isLocalChannelShown(this.channelId);
                    if (localChannelShown) {
                        ReadInJoyUtils.setLocalChannelShown(this.channelId, false);
                        listView.setSelection(0);
                    } else {
                        listView.setSelection(1);
                    }
                }
            } else if (pageItemCache.offset == 1) {

            }
            // Clearing latestSeq marks the DB fetch as finished for loadData's 10-second check.
            pageItemCache.latestSeq = 0;
            boolean isAdapterEmpty = adapter.getCount() == 0;
            boolean isCorrectLatestSeq = System.currentTimeMillis() > pageItemCache.lastRequestTime;
            boolean isReach5Minutes = System.currentTimeMillis() - pageItemCache.lastRequestTime > 5 * 60 * 1000L;

            // Makes a silent network request when the DB gave no rows or the last request is over
            // 5 minutes old. Otherwise it hides the loading indicator and, if no request was ever
            // stamped, starts the 5-minute window now.
            if (isAdapterEmpty || (isCorrectLatestSeq && isReach5Minutes)) {
                requestArticles(false, false);
            } else {
                setLoadingIndicatorStatus(false);
                pageItemCache.lastRequestTime = pageItemCache.lastRequestTime == 0 ? System.currentTimeMillis() : pageItemCache.lastRequestTime;
            }
        }
    }

    /**
     * Only this channel's results are handled. status from the engine decides both the stored list
     * and the header tip. On success, rows are replaced only when articles is non-null and status
     * is positive. Otherwise an error shows only if the list is empty, so rows already on screen
     * stay. A failure likewise shows a network error only on an empty list.
     */
    public void onChannelRefreshed(boolean isSuccess, int channelId, List<Long> articles) {
        if (channelId == this.channelId) {
            int status = ReadInJoyLogicEngine.getInstance().getArticleStatus(channelId);


            if (isSuccess) {
                if (articles == null || status <= 0) {
                    if (adapter.isEmpty()) {
                        showNetworkError(getResources().getString(R.string.readinjoy_request_data_error));
                    }
                } else {
                    hasLoadedArticles = true;
                    if (QLog.isColorLevel()) {
                        StringBuilder strBdr = new StringBuilder();
                        strBdr.append("onChannelRefreshed ");
                        for (Long seq : articles) {
                            strBdr.append("recommendSeq = ").append(seq).append(",\n ");
                        }
                        QLog.d(TAG, 1, strBdr.toString());
                    }
                    adapter.setArticles(articles);
                    adapter.notifyDataSetChanged();
                }
                viewController.reportChannelClick(channelId);
            } else {
                if (adapter.isEmpty()) {
                    showNetworkError(getResources().getString(R.string.readinjoy_networkerror));
                }
            }

            listView.getAdapter();
            if (isSuccess) {
                // A positive status is formatted into the refresh tip, so 7 fills the tip's
                // placeholder with 7. A failed request stops the header with no text.
                if (status > 0) {
                    String str = getResources().getString(R.string.readinjoy_article_refresh_tips);
                    listView.stopHeaderRefreshWithText(isSuccess, String.format(str, status));
                } else {
                    String str = getResources().getString(R.string.readinjoy_article_refresh_fail_tips);
                    listView.stopHeaderRefreshWithText(isSuccess, str);
                }
            } else {
                listView.stopHeaderRefresh(isSuccess);
            }

            setLoadingIndicatorStatus(false);
        }
    }

    /**
     * The list is replaced only when isNetworkChanged is true. finishLoadMore receives true in
     * every case except a network result that carried no list.
     */
    public void onChannelArticlesUpdated(boolean isNetworkChanged, int channelId, List<Long> articles, boolean fromLocal) {
        if (channelId == this.channelId) {
            if (isNetworkChanged) {
                adapter.setArticles(articles);
                adapter.notifyDataSetChanged();
            }
            // a successful load without a list means there is nothing more to load
            boolean isArticleEmpty = isNetworkChanged && articles == null;
            listView.finishLoadMore(!isArticleEmpty);

            setLoadingIndicatorStatus(false);
        }
    }

    /**
     * A null list is ignored. Otherwise the rows are appended after the existing ones and the list
     * is redrawn.
     */
    public void appendArticles(int channelId, List<Long> articles) {
        if (articles != null) {
            adapter.appendArticles(articles);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh clears the engine's article cache, then requests without the loading
     * animation and with the adapter marked as refreshing.
     */
    @Override
    public void onRefresh(ListView listView) {
        ReadInJoyLogicEngine.getInstance().clearArticles();

        requestArticles(false, true);
        ReportController.reportEvent(null, "CliOper", "", "", "0X80059DA", "0X80059DA", 0, 0, Integer.toString(channelId), VideoReporter.getReportParam(), "", "");
    }

    @Override
    public void onLoadMore(ListView listView) {
        reloadArticles();
    }

    /**
     * Clears the refreshing flag so the adapter treats the next result as a load-more, shows the
     * indicator, and asks the engine for the next page of this channel type.
     */
    private void reloadArticles() {
        if (adapter != null) {
            adapter.setRefreshing(false);
        }
        setLoadingIndicatorStatus(true);
        ReadInJoyLogicEngine.getInstance().loadMoreArticles(channelId, getChannelType());
        ReportController.reportEvent(null, "CliOper", "", "", "0X80059DB", "0X80059DB", 0, 0,
                Integer.toString(channelId), VideoReporter.getReportParam(), "", "");
    }

    /**
     * Looks up the item by the row id rather than the position. Only Long items are resolved to an
     * ArticleInfo; other items do nothing.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Object obj = adapter.getItem((int) id);
        int channelId = adapter.getChannelId();
        ArticleInfo articleInfo = null;
        if (obj instanceof Long) {
            articleInfo = ReadInJoyLogicEngine.getInstance().getArticleInfo(channelId, (Long)obj);
        }

        if (articleInfo != null) {
            if (ReadInJoyUtils.hasVideo(articleInfo)) {
                // When auto-play is enabled for this channel type, a tap on any video whose type
                // is not 1 is ignored.
                if (1 != articleInfo.mVideoType &&
                        ReadInJoyHelper.isAutoPlayEnabled(getChannelType())) {
                    return;
                }

                VideoPlayManager.VideoPlayParam videoPlayParam = new VideoPlayManager.VideoPlayParam();
                videoPlayParam.vid = articleInfo.mVideoVid;
                videoPlayParam.articleId = articleInfo.mArticleID;
                videoPlayParam.duration = articleInfo.mVideoDuration;
                videoPlayParam.width = articleInfo.mVideoJsonWidth;
                videoPlayParam.height = articleInfo.mVideoJsonHeight;
                // Only the file part of the cover URL is passed, or null when there is no cover.
                videoPlayParam.coverUrl = articleInfo.mVideoCoverUrl == null ? null : articleInfo.mVideoCoverUrl.getFile();

                ReadinjoyVideoReportData reportData = new ReadinjoyVideoReportData();

                reportData.articleId = articleInfo.mArticleID;
                reportData.vid = articleInfo.mVideoVid;
                reportData.busiType = articleInfo.busiType;

                videoPlayParam.reportData = reportData;
                videoPlayParam.thirdIcon = articleInfo.thirdIcon;
                videoPlayParam.thirdName = articleInfo.thirdName;
                videoPlayParam.thirdAction = articleInfo.thirdAction;
                videoPlayParam.busiType = articleInfo.busiType;
                videoPlayParam.innerUniqueId = articleInfo.innerUniqueID;

                // on a non-wifi network, ask before playing
                if (NetworkUtil.isNetworkAvailable(view.getContext())
                        && !NetworkUtil.isWifiConnected(view.getContext())) {
                    Dialog dialog = (Dialog) DialogUtil.createCustomDialog(view.getContext(), 232, view.getContext().getString(R.string.readinjoy_video_wifi_title),
                            view.getContext().getString(R.string.readinjoy_video_wifi_content), view.getContext().getString(R.string.alert_dialog_cancel), "\u7ee7\u7eed\u89c2\u770b", new VideoPlayConfirmListener(this, videoPlayParam, articleInfo), new VideoPlayCancelListener(this));
                    dialog.show();
                } else {
                    ReportController.reportEvent(null, "CliOper", "", "", "0X80069AC", "0X80069AC", 0, 0, "0", "", "", articleInfo.mVideoVid);
                    adapter.playVideo(videoPlayParam, articleInfo);
                    ReadInJoyLogicEngine.getInstance().markArticleRead(articleInfo.mArticleID, System.currentTimeMillis());
                    adapter.notifyDataSetChanged();
                }

            } else {
                // Articles with ids -2 and -3 do not open the detail page.
                if (articleInfo.mArticleID != -2 && articleInfo.mArticleID != -3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", articleInfo.mArticleContentUrl);
                    bundle.putBoolean("hide_operation_bar", true);
                    bundle.putString("from", String.valueOf(53));
                    bundle.putString("subscribename", articleInfo.mSubscribeName);
                    bundle.putLong("articleid", articleInfo.mArticleID);
                    // The cast is safe here because articleInfo is non-null only when obj is a
                    // Long.
                    bundle.putLong("recommendSeq", (Long)obj);
                    bundle.putInt("channelid", channelId);
                    bundle.putParcelable("articleinfo", articleInfo);

                    Intent intent = new Intent(view.getContext(), ReadInJoyArticleDetailActivity.class);
                    intent.putExtra("previousPageType", 2);
                    intent.putExtras(bundle);
                    // Uses request code 9991 so the detail page's result returns through the
                    // activity.
                    getActivity().startActivityForResult(intent, 9991);
                    ReportController.reportEvent(null, "CliOper", "", "",
                            "0X80059CF", "0X80059CF", 0, 0, Integer.toString(channelId),
                            Long.toString(articleInfo.mArticleID), Integer.toString(articleInfo.mStrategyId), Long.toString(articleInfo.mAlgorithmID));
                    List<ReportInfo> reportInfoList = new ArrayList<>();
                    ReportInfo reportInfo = new ReportInfo();
                    reportInfo.mUin = ReadInJoyUtils.getAccountUin();
                    reportInfo.mSource = 0;
                    reportInfo.mSourceArticleId = articleInfo.mArticleID;
                    reportInfo.mChannelId = channelId;
                    reportInfo.mAlgorithmId = (int)articleInfo.mAlgorithmID;
                    reportInfo.mStrategyId = articleInfo.mStrategyId;
                    // Operation 1 marks this ReportInfo as an open, compared with 7 for exposures
                    // in reportExposedArticles.
                    reportInfo.mOperation = 1;
                    reportInfo.mServerContext = articleInfo.mServerContext;
                    reportInfo.mReadTimeLength = -1;
                    reportInfoList.add(reportInfo);
                    ReadInJoyLogicEngine.getInstance().saveUserOperations(reportInfoList);
                    ReadInJoyLogicEngine.getInstance().markArticleRead(articleInfo.mArticleID, System.currentTimeMillis());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Hides the loading indicator and makes the error view the list's empty view, so the error
     * appears only while the adapter has no rows. Tapping the error view retries through
     * NetworkErrorRetryListener.
     */
    private void showNetworkError(String message) {
        View emptyLoading = findViewById(R.id.empty_loading);
        emptyLoading.setVisibility(View.GONE);
        View networkError = findViewById(R.id.readinjoy_feeds_network_error);
        TextView textView = (TextView) networkError.findViewById(R.id.readinjoy_feeds_network_error_text);
        textView.setText(message);

        listView.setEmptyView(networkError);
        networkError.setOnClickListener(new NetworkErrorRetryListener(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.change_location_layout: {
                Intent intent = new Intent(getContext(), ChangeLocalChannelActivity.class);
                intent.putExtra("LocalChannelID", channelId);
                ((ReadInJoyTitleBarActivity)getActivity()).startActivityForResult(intent, 1);
                break;
            }
        }
    }

    /**
     * Handles clicks from the subscription adapter, where the item must be a
     * SubscribeWrapperObject and the host a ReadInJoyStartActivity. The icon opens the account
     * detail page when info is present. The "more" title opens a search page with the
     * subscription's mMoreURL and the current account uin.
     */
    @Override
    public void onItemClick(View view, Object item, int position) {
        int itemId = view.getId();
        switch (itemId) {
            case R.id.subscribe_info_icon: {
                ReadInJoyStartActivity activity = (ReadInJoyStartActivity) getActivity();
                SubscribeWrapperObject wrapperObject = (SubscribeWrapperObject) item;
                if (wrapperObject.info != null) {
                    PublicAccountUtil.openAccountDetail(null, activity.getOutActivity(), wrapperObject.info.mSubscribeUin);
                }
                break;
            }
            case R.id.subscribe_title_more:
                ReadInJoyStartActivity activity = (ReadInJoyStartActivity) getActivity();
                SubscribeWrapperObject wrapperObject = (SubscribeWrapperObject) item;
                if (wrapperObject.subscribe != null) {
                    ReportController.reportEvent(null, "CliOper", "", "", "0X800614B", "0X800614B", 0, 0, "", "", "", "");
                    String url = ((SubscribeWrapperObject) item).subscribe.mMoreURL;
                    long uin = activity.getAppInterface().getLongAccountUin();
                    PublicAccountSearchActivity.launch(activity.getOutActivity(), activity.getResources().getString(R.string.readinjoy_name), String.valueOf(uin), url);
                }

                break;
        }
    }


    /**
     * Forwards to the adapter without a null check, so it must not run after release.
     */
    public void handleActivityResult(int requestCode, Intent data) {
        adapter.handleActivityResult(requestCode, data);
    }

    /**
     * Sets stackFromBottom to true and then back to false, so the list ends with it off and
     * recomputes its layout before the layout request.
     */
    public void refreshListLayout() {
        if (!listView.isStackFromBottom()) {
            listView.setStackFromBottom(true);
        }
        listView.setStackFromBottom(false);
        listView.requestLayout();
    }

    /**
     * Returns 0 when the engine has no info for this channel. The value feeds the adapter mode,
     * requests, load-more and the auto-play check.
     */
    private int getChannelType() {
        ChannelInfo channelInfo =  ReadInJoyLogicEngine.getInstance().getChannelInfo(channelId);
        return null == channelInfo ? 0 : channelInfo.mChannelType;
    }

    /**
     * Returns null after release.
     */
    public ChannelListAdapter getChannelAdapter() {
        return adapter;
    }


}
