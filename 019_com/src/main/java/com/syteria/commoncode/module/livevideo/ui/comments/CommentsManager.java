package com.syteria.commoncode.module.livevideo.ui.comments;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.adapter.CommentsAdapter;
import com.syteria.commoncode.module.livevideo.controller.BaseViewController;
import com.syteria.commoncode.module.livevideo.optimize.widget.OptListView;
import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoFloatContentView;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoLinkView;

import java.util.List;

/**
 * The room's comment list: it owns the list view, its CommentsAdapter and the "new messages" tip.
 * New comments wait in the adapter's queue and are moved into the list one at a time, paced by
 * MSG_COMMENTS_ADAPTER_REFRESH on the room's handler (LiveVideoFloatContentView hands the message
 * back to handleMessage). While the user has scrolled up, rows that arrive are counted and the tip
 * shows the count; a tap on it goes back to the newest row.
 */
public class CommentsManager {
    private static CommentsManager sInstance;

    private BaseViewController mController;
    private Handler mHandler;
    private OptListView mListView;
    private TextView mUnreadTip;
    private CommentsAdapter mAdapter;
    private boolean mIsPgc;
    private boolean mLinkMode;
    private boolean mCommentsTaskRunning;
    private boolean mUnreadAllowed = true;
    private int mUnreadCount;
    private int mListRightMargin = -1;

    public static synchronized CommentsManager getInstance() {
        if (sInstance == null) {
            sInstance = new CommentsManager();
        }
        return sInstance;
    }

    /** Drops the manager of the room shown by the given activity (a later room gets a new one). */
    public static synchronized void release(Activity activity) {
        if (sInstance != null && (sInstance.mController == null || activity == null
                || sInstance.mController.getShellActivity() == activity)) {
            if (sInstance.mHandler != null) {
                sInstance.mHandler.removeMessages(LiveVideoFloatContentView.MSG_COMMENTS_ADAPTER_REFRESH);
            }
            sInstance = null;
        }
    }

    /** Binds the manager to the room's controller, whose handler paces the list. */
    public void attachControl(BaseViewController controller) {
        mController = controller;
        mHandler = controller instanceof FenvoTecVideoHelper ? ((FenvoTecVideoHelper) controller).getBaseHandler() : null;
    }

    /**
     * Takes the room's comment list and its tip; returns false (nothing set) when the list is not
     * the room's OptListView or no controller is attached.
     */
    public boolean initCommentsView(View listView, TextView unreadTip) {
        if (!(listView instanceof OptListView) || mController == null) {
            return false;
        }
        mListView = (OptListView) listView;
        mUnreadTip = unreadTip;
        mAdapter = new CommentsAdapter(mController, mListView);
        mAdapter.setIsPgc(mIsPgc);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isAtBottom()) {
                    mUnreadCount = 0;
                    refreshTip();
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        if (mUnreadTip != null) {
            mUnreadTip.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    scrollToNewest();
                }
            });
            mUnreadTip.setVisibility(View.GONE);
        }
        applyLinkMode();
        return true;
    }

    public boolean isCommentsAdapterInited() {
        return mAdapter != null;
    }

    public ListView getCommentsView() {
        return mListView;
    }

    /** A tap on a row's blank part (or the space above the rows). */
    public void setOnCommentBlankAreaClick(View.OnClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setItemClickListener(listener);
        }
    }

    public void setIsPgc(boolean isPgc) {
        mIsPgc = isPgc;
        if (mAdapter != null) {
            mAdapter.setIsPgc(isPgc);
        }
    }

    public void addCommentsItem(CommentsAdapter.CommentItem item, boolean addToFirst) {
        addCommentsItem(item, addToFirst, false);
    }

    public void addCommentsItem(CommentsAdapter.CommentItem item, boolean addToFirst, boolean addToFirstQueueFirst) {
        if (mAdapter == null || item == null) {
            return;
        }
        mAdapter.addItem(item, addToFirst, addToFirstQueueFirst);
        startRefresh();
    }

    /** Queues a batch that the server says covers the given number of seconds. */
    public void addListToQueue(List<CommentsAdapter.CommentItem> items, int seconds) {
        if (mAdapter != null && mAdapter.addDataListToQueue(items, seconds)) {
            startRefresh();
        }
    }

    public boolean hasCommentsTaskRunning() {
        return mCommentsTaskRunning;
    }

    private void startRefresh() {
        if (mCommentsTaskRunning || mHandler == null) {
            return;
        }
        mCommentsTaskRunning = true;
        mHandler.sendEmptyMessage(LiveVideoFloatContentView.MSG_COMMENTS_ADAPTER_REFRESH);
    }

    /** One pacing step: moves the next queued comment into the list and schedules the next. */
    public void handleMessage(Message msg) {
        if (msg == null || msg.what != LiveVideoFloatContentView.MSG_COMMENTS_ADAPTER_REFRESH) {
            return;
        }
        if (mAdapter == null) {
            mCommentsTaskRunning = false;
            return;
        }
        boolean atBottom = isAtBottom();
        int before = mAdapter.getCount();
        boolean more = mAdapter.refreshNextItem();
        int added = mAdapter.getCount() - before;
        if (added > 0) {
            if (atBottom) {
                scrollToNewest();
            } else {
                mUnreadCount += added;
                refreshTip();
            }
        }
        if (more && mHandler != null) {
            mHandler.sendEmptyMessageDelayed(LiveVideoFloatContentView.MSG_COMMENTS_ADAPTER_REFRESH, mAdapter.getQueueRefreshGapTime());
        } else {
            mCommentsTaskRunning = false;
        }
    }

    public void clearAll() {
        if (mHandler != null) {
            mHandler.removeMessages(LiveVideoFloatContentView.MSG_COMMENTS_ADAPTER_REFRESH);
        }
        mCommentsTaskRunning = false;
        mUnreadCount = 0;
        if (mAdapter != null) {
            mAdapter.clearAll();
        }
        refreshTip();
    }

    private boolean isAtBottom() {
        if (mListView == null || mAdapter == null || mListView.getChildCount() == 0) {
            return true;
        }
        return mListView.getLastVisiblePosition() >= mListView.getCount() - 1;
    }

    private void scrollToNewest() {
        if (mListView != null && mListView.getCount() > 0) {
            mListView.setSelection(mListView.getCount() - 1);
        }
        mUnreadCount = 0;
        refreshTip();
    }

    public void setCommentsViewVisibility(int visibility) {
        if (mListView != null) {
            mListView.setVisibility(visibility);
        }
    }

    /** Hides the tip, or lets it show again (it shows only while there are unread rows). */
    public void setUnreadMsgVisibility(int visibility) {
        mUnreadAllowed = visibility == View.VISIBLE;
        refreshTip();
    }

    /** Lets the tip show again and shows it with the unread count when there is one. */
    public void updateUnreadMsgState() {
        mUnreadAllowed = true;
        refreshTip();
    }

    private void refreshTip() {
        if (mUnreadTip == null) {
            return;
        }
        if (mUnreadAllowed && mUnreadCount > 0 && mListView != null && mListView.getVisibility() == View.VISIBLE) {
            mUnreadTip.setText(mUnreadCount > 99 ? "99+条新消息" : mUnreadCount + "条新消息");
            mUnreadTip.setVisibility(View.VISIBLE);
        } else {
            mUnreadTip.setVisibility(View.GONE);
        }
    }

    /** Keeps the tip just above the list's bottom edge, centred on the list. */
    public void adjustUnreadMessageTv() {
        if (mUnreadTip == null || mListView == null) {
            return;
        }
        mUnreadTip.setTranslationX(mListView.getLeft() + (mListView.getWidth() - mUnreadTip.getWidth()) / 2f - mUnreadTip.getLeft());
        mUnreadTip.setTranslationY(mListView.getBottom() - mUnreadTip.getHeight() - mUnreadTip.getTop());
    }

    /** The top of the comment list on screen, 0 before it is set up. */
    public int getCommentsViewY() {
        if (mListView == null) {
            return 0;
        }
        int[] location = new int[2];
        mListView.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * In a linked-mic room the small linked picture sits at the right, so the list keeps clear of
     * it.
     */
    public void setLinkCommentListView(boolean linkMode) {
        mLinkMode = linkMode;
        applyLinkMode();
    }

    private void applyLinkMode() {
        if (mListView == null || !(mListView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mListView.getLayoutParams();
        if (mListRightMargin < 0) {
            mListRightMargin = lp.rightMargin;
        }
        int margin = mLinkMode ? mListRightMargin + LiveVideoLinkView.LINKVIEW_WIDTH : mListRightMargin;
        if (lp.rightMargin != margin) {
            lp.rightMargin = margin;
            mListView.setLayoutParams(lp);
        }
    }
}
