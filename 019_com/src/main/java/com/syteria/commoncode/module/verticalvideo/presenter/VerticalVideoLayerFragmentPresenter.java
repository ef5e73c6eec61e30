/*
 * Drives a vertical, page-by-page video list. It gives the host fragment's pager an adapter and
 * page and scroll listeners, asks FeedBusiness for feeds, and feeds the results into the adapter.
 * Feed results come back through onActionResult and pass through updateData, the same path the
 * data manager's callback uses. Page changes update the shared VideoUtils.sSelectedPosition,
 * schedule preloads, notify the item views, and request more feeds near the end of the list.
 * Meta-update events from the event center replace the adapter's whole list, and destroy() nulls
 * the host so later callbacks do nothing.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.syteria.common.event.Event;
import com.syteria.common.event.EventCenter;
import com.syteria.common.event.IObserver;
import com.syteria.commoncode.module.verticalvideo.VerticalVideoLayerAdapter;
import com.syteria.commoncode.module.verticalvideo.VerticalVideoLayerFragment;
import com.syteria.commoncode.module.verticalvideo.baseUI.ICallback;
import com.syteria.commoncode.module.verticalvideo.model.VerticalVideoLayerDataManager;
import com.syteria.commoncode.module.verticalvideo.utils.ScrollMoreChecked;
import com.syteria.commoncode.module.verticalvideo.utils.VerticalVideoReport;
import com.syteria.commoncode.module.verticalvideo.utils.VideoUtils;
import com.syteria.commoncode.module.verticalvideo.weishi.FeedBusiness;
import com.syteria.commoncode.module.verticalvideo.widget.RecyclerViewPager;
import com.syteria.commoncode.module.verticalvideo.widget.ScrollMoreDialog;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.commoncode.module.videorecommend.utils.WeishiHelper;
import com.syteria.verticalvideo.support.v7.widget.RecyclerView;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoManager;
import com.tencent.mobileqq.qzoneplayer.video.VideoPlayInfo;

import java.util.ArrayList;

/**
 * Acts both as an event-center observer, receiving events on the UI thread, and as the listener
 * FeedBusiness reports request results to.
 */
public class VerticalVideoLayerFragmentPresenter implements IObserver.main, FeedBusiness.FeedActionListener {

    private static final String LOG_TAG = "VideoLayerFragmentPresenter";

    private Context mContext;

    private VerticalVideoLayerFragment mViewHost;  // view 所处上下文环境
    private VerticalVideoLayerAdapter mViewAdapter; // view adapter
    private VerticalVideoLayerDataManager mViewDataManager; // view data manager

    /**
     * Null until the first page is selected, then holds the holder last passed to onPageSelected.
     */
    private VerticalVideoLayerAdapter.ViewHolder mCurrentViewHolder;  // 当前

    private RecyclerViewPager.OnPageChangedListener mOnPageChangeListener;
    private RecyclerView.OnScrollListener mOnScrollListener;

    /**
     * Cleared by the first updateData call with a non-null list, so only that delivery can choose
     * between replacing and appending.
     */
    private boolean isFirstTimeRequest = true;

    /**
     * Holds the adapter item count at the moment the last load-more was triggered by a page
     * change.
     */
    private int mOldAdapterCount = 0;

    private WeishiHelper mWeishiHelper;

    private FeedBusiness feedBusiness;

    /**
     * Bound to the main looper, so runnables posted through runOnUiThread or postDelay run on the
     * UI thread whatever thread calls them.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * init runs at once and calls getViewPager() and getCommentPresenter() on the fragment, so
     * both must be ready before the presenter is built.
     */
    public VerticalVideoLayerFragmentPresenter(Context context, VerticalVideoLayerFragment fragment) {
        mContext = context;
        mViewHost = fragment;
        init();
        feedBusiness = new FeedBusiness(this);
        // The presenter registers itself with the event center for meta-update events; destroy()
        // removes that observer.
        EventCenter.getInstance().addObserver(this, 0, VideoEvent.EVENT_SOURCE_NAME, VideoEvent.EVENT_UPDATE_DATA);
    }

    // 初始化
    public void init() {
        // With a null fragment nothing is wired up, and only the guide check below runs.
        if (mViewHost != null) {
            // adapter 初始化
            mViewAdapter = new VerticalVideoLayerAdapter(mContext);
            mViewAdapter.setViewHost(mViewHost);
            mViewAdapter.setCommentPresenter(mViewHost.getCommentPresenter());
            // data manager 初始化
            mViewDataManager = new VerticalVideoLayerDataManager(mContext, new VerticalVideoLayerDataManager.IDataMethodInvokeCallback() {

                @Override
                public void addData(ArrayList<VideoRecommendInfo> dataList, int startIndex) {
                    updateData(dataList, startIndex);
                }
            });

            mOnPageChangeListener = new RecyclerViewPager.OnPageChangedListener() {
                @Override
                public void OnPageChanged(int oldPosition, int newPosition) {
                    // Only children attached to the pager are checked, matched by the position
                    // each item view reports; a child at neither position is left alone.
                    int count = mViewHost.getViewPager().getChildCount();
                    for (int i = 0; i < count; i++) {
                        View j = mViewHost.getViewPager().getChildAt(i);
                        VerticalVideoLayerAdapter.ViewHolder vh = (VerticalVideoLayerAdapter.ViewHolder) mViewHost.getViewPager().getChildViewHolder(j);

                        if (vh.verticalLayerView.getPosition() == newPosition) {
                            onPageSelected(vh, newPosition);
                        } else if (vh.verticalLayerView.getPosition() == oldPosition) {
                            onPageGoAway(vh);
                        }
                    }
                    // The threshold is two from the end, so with 10 items any change to page 8 or
                    // 9 requests more. Each such page change issues a request again.
                    int newAdapterCount = mViewAdapter.getItemCount();
                    if (newPosition >= (newAdapterCount - 2)) {
                        doGetMore();
                        mOldAdapterCount = newAdapterCount;
                    }
                }
            };

            mOnScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    // With no laid-out children there is no item to inspect when scrolling stops.
                    if (recyclerView.getChildCount() == 0) {
                        return;
                    }
                    switch (state) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // The idle item is looked up only when needAdjust() reports false for
                            // the pager.
                            if (!mViewHost.getViewPager().needAdjust()) {
                                VerticalVideoLayerAdapter.ViewHolder verticalShortVideoView = getTopItem();
                                onRecyclerViewPagerIdle(verticalShortVideoView);
                            }
                            break;
                    }

                }
            };
            // The adapter is set first and the listeners are added after it on the same pager.
            mViewHost.getViewPager().setAdapter(mViewAdapter);
            mViewHost.getViewPager().addOnPageChangedListener(mOnPageChangeListener);
            mViewHost.getViewPager().addOnScrollListener(mOnScrollListener);

        }

        // 引导提示
        checkedGuildMoreGuideDisplay();

    }

    /**
     * 更新数据
     *
     * @param dataList
     * @param recommendStartIndex
     */
    private void updateData(ArrayList<VideoRecommendInfo> dataList, int recommendStartIndex) {
        // Once destroy() has nulled the host, late feed or data-manager callbacks stop here.
        if (mViewHost == null) {
            return;
        }

        if (dataList == null) {
            QzoneVerticalVideoInterface.videosdkLog(Log.ERROR, LOG_TAG, "callback data empty!");
            return;
        }

        QzoneVerticalVideoInterface.videosdkLog(Log.INFO, LOG_TAG, "on data callback --- ");
        // On the first delivery, an empty adapter falls through to addData below. An adapter that
        // already holds items is instead replaced with updateAllData, with no scroll.
        if (isFirstTimeRequest) {
            if (mViewAdapter.getItemCount() == 0) {
                isFirstTimeRequest = false;
            } else {
                mViewAdapter.updateAllData(dataList, recommendStartIndex);
                isFirstTimeRequest = false;
                return;
            }
        }
        // The selected position is read once, before the async addData, so the callback scrolls to
        // the page selected at that time. Index 0 never scrolls, since the list already starts
        // there.
        final int selectedDataListIndex = VideoUtils.sSelectedPosition;
        mViewAdapter.addData(dataList, selectedDataListIndex, new ICallback() {
            @Override
            public void callback() {
                if (mViewHost != null) {
                    if (mViewHost.getViewPager() != null && mViewAdapter != null) {
                        if (selectedDataListIndex > 0) {
                            mViewHost.getViewPager().scrollToPosition(selectedDataListIndex);
                        }
                    }
                }

            }
        });
    }


    /**
     * Only logs the settled item's position; a null holder means no child spans the pager edge.
     */
    private void onRecyclerViewPagerIdle(VerticalVideoLayerAdapter.ViewHolder verticalVideoView) {
        if (verticalVideoView != null) {
            QzoneVerticalVideoInterface.videosdkLog(Log.INFO, LOG_TAG, "VideoAreaDebug onRecyclerViewPagerIdle " + verticalVideoView.verticalLayerView.getPosition());
        }
    }

    /**
     * Returns the first child that spans a pager edge: top at or above 0 with bottom inside, or
     * top inside with bottom past the height. With height 1000, a child at -200..800 or one at
     * 0..1000 matches. Returns null when none does.
     */
    private VerticalVideoLayerAdapter.ViewHolder getTopItem() {
        RecyclerViewPager pager = mViewHost.getViewPager();
        int count = pager.getChildCount();

        VerticalVideoLayerAdapter.ViewHolder cell = null;
        for (int i = 0; i < count; i++) {
            View v = pager.getChildAt(i);

            int top = v.getTop();
            int bottom = v.getBottom();

            if ((top <= 0 && bottom > 0 && bottom <= pager.getMeasuredHeight())
                    || (top > 0 && top < pager.getMeasuredHeight() && bottom > pager.getMeasuredHeight())) {
                cell = (VerticalVideoLayerAdapter.ViewHolder) pager.getChildViewHolder(v);
                break;
            }
        }

        return cell;
    }

    /**
     * Preloading is done only when a following item exists: with 5 items, position 4 gives next 5,
     * which fails the check, so the current item is not preloaded either.
     */
    public void onPageSelected(VerticalVideoLayerAdapter.ViewHolder viewHolder, int position) {
        VideoUtils.sSelectedPosition = position;
        int next = position + 1;
        if (next < mViewAdapter.getItemCount()) {
            VideoPlayInfo videoPlayInfo = VideoUtils.getInstance().getVideoPlayInfo(position);
            if (videoPlayInfo != null)
                BaseVideoManager.getFeedVideoManager().schedulePreload(videoPlayInfo);
            videoPlayInfo = VideoUtils.getInstance().getVideoPlayInfo(next);
            if (videoPlayInfo != null)
                BaseVideoManager.getFeedVideoManager().schedulePreload(videoPlayInfo);
        }
        // The item is told it was selected before it becomes the current holder, and then the
        // report and the comment-view event are sent.
        viewHolder.verticalLayerView.onItemSelected();
        mCurrentViewHolder = viewHolder;
        VerticalVideoReport.getInstance().weishiDCReport("7", "8", "2");

        EventCenter.getInstance().post("event_type_comment_view", 4);
    }

    public VerticalVideoLayerAdapter.ViewHolder getCurrentHolder() {
        return mCurrentViewHolder;
    }

    public void onPageGoAway(VerticalVideoLayerAdapter.ViewHolder holder) {
        holder.verticalLayerView.onGoAway();
    }

    /**
     * Null runnables are ignored rather than posted.
     */
    private void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mMainHandler.post(runnable);
    }

    /**
     * The delay is in milliseconds, as Handler.postDelayed expects.
     */
    public void postDelay(Runnable runnable, long ele) {
        if (runnable == null) {
            return;
        }
        mMainHandler.postDelayed(runnable, ele);
    }

    public void initDataFromIntent(ArrayList<VideoRecommendInfo> dataList, int selectIndex) {
        if (mViewAdapter != null) {
            if (dataList != null && dataList.size() > 0) {
            }
        }
    }

    /**
     * Only a fresh load shows the loading indicator; a load-more calls getFeeds(true) and shows no
     * indicator.
     */
    public void fetchData(boolean isLoadMore) {
        if (!isLoadMore) {
            mViewHost.updateDataLoadingIndicator(true);
        }
        if (isLoadMore) {
            feedBusiness.getFeeds(true);
        } else {
            feedBusiness.getFeeds();
        }
    }

    public void getLoginPersonId() {
        feedBusiness.getLoginPersonId();
    }


    private void doGetMore() {
        feedBusiness.getFeeds(true);
    }

    @Override
    public void onActionResult(int reqAction, int result, String message, Object... data) {
        // Only request action 2 is handled. The indicator is hidden whatever the result, and data
        // is applied only when result is 0 and the first extra is an ArrayList, always with start
        // index 0.
        switch (reqAction) {
            case 2:
                if (mViewHost != null) {
                    mViewHost.updateDataLoadingIndicator(false);
                }
                if (result == 0) {
                    if (data.length >= 1 && data[0] != null && data[0] instanceof ArrayList) {
                        ArrayList<VideoRecommendInfo> dataList = (ArrayList<VideoRecommendInfo>) data[0];
                        updateData(dataList, 0);
                    }
                }

                break;
        }
    }


    public VerticalVideoLayerAdapter getAdapter() {
        return mViewAdapter;
    }

    @Override
    public void onEventUIThread(Event aEvent) {
        // The source name is compared ignoring case against the name used when registering.
        if (aEvent.source.getName().equalsIgnoreCase(VideoEvent.EVENT_SOURCE_NAME)) {
            switch (aEvent.what) {
                case VideoEvent.EVENT_UPDATE_DATA:
                    ArrayList<VideoRecommendInfo> videoList = (ArrayList<VideoRecommendInfo>) aEvent.params;
                    // A full refresh: the list is cleared, refilled from index 0 and then redrawn,
                    // dropping any appended pages.
                    mViewAdapter.clearAllData();
                    mViewAdapter.updateAllData(videoList,0);
                    mViewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public void stop() {
    }

    /**
     * The host is nulled before the observer is removed and the adapter destroyed, so updateData
     * and the addData scroll callback do nothing after this.
     */
    public void destroy() {
        mViewHost = null;
        EventCenter.getInstance().removeObserver(this);
        mViewAdapter.destroy();
    }

    public void checkedGuildMoreGuideDisplay() {
        // When the check passes, the dialog is shown only if the host activity exists and is not
        // finishing. The stored guide state is updated in either case, so a skipped dialog is not
        // retried.
        boolean isChecked = ScrollMoreChecked.isGuideMoreChecked(mContext);
        if (isChecked) {
            ScrollMoreDialog scrollMoreDialog;
            if (mViewHost !=null && mViewHost.getActivity() !=null && !mViewHost.getActivity().isFinishing()) {
                scrollMoreDialog = new ScrollMoreDialog(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                scrollMoreDialog.show();
            }

            ScrollMoreChecked.updateGuideMoreFirstState(mContext);
        }


    }

    /**
     * The source name and event code used both when registering the observer and when dispatching
     * in onEventUIThread.
     */
    public static class VideoEvent {
        public static final String EVENT_SOURCE_NAME = "event_type_meta_update";
        public static final int EVENT_UPDATE_DATA = 1;
    }
}
