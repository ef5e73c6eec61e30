/*
 * Base for list screens shown as tabs. It schedules pull-to-refresh and load-more, checks the
 * network first, and keeps a footer, built on demand, whose state and visibility follow the
 * request in progress. A refresh goes from requestRefresh through handler message 87 and
 * checkRequestState to doRefresh2. Load-more goes from loadMore (also reached by message -10000)
 * through checkRequestState to doGetMore2. Title progress is reached through the activity field
 * only when it is a QZoneTabTitleActivity. footerState is the shared state that a load-more saves
 * and a network failure restores.
 */
package com.syteria.activities.base;

import com.tencent.mobileqq.R;
import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.component.util.QZLog;
import com.syteria.view.feeddetail.component.FeedDetailCommentTips;
import com.syteria.widget.QZonePullToRefreshListView;

public class QZoneTabBaseActivity extends BaseActivity {
    /**
     * Shown or hidden by showTip and hideTip; setTipText only changes its text while it is
     * visible.
     */
    public TextView tipView;
    /**
     * Last tip text id that setTipText applied, except troop_file_expired, which is shown while
     * offline but never stored here.
     */
    public int defaultTipTextId = R.string.fp_report;

    /**
     * Host activity; title progress and title-top lookups go through it only when it is a
     * QZoneTabTitleActivity, and otherwise do nothing or return false or 0.
     */
    public Activity activity;
    /**
     * Its emptiness decides when hideFooterIfEmpty hides the footer and what hasData returns; null
     * leaves the footer alone and makes hasData false.
     */
    public BaseAdapter listAdapter;
    public QZonePullToRefreshListView listView;

    protected FeedDetailCommentTips commentTips;
    protected FrameLayout footerLayout;
    protected ProgressBar progressBar;

    /**
     * The reqType last passed to checkRequestState, including values other than the two TYPE
     * constants.
     */
    protected int requestType;

    protected static final int TYPE_REFRESH = 1;
    protected static final int TYPE_GET_MORE = 2;
    /**
     * Footer state to return to: updateFooterState stores each state it applies, a load-more
     * snapshots the tips' state here before showing loading, and a network failure re-applies it.
     */
    protected int footerState = 5;

    /**
     * When false, a refresh runs without showing the title progress.
     */
    protected boolean autoRefresh = true;

    @Override
    public void setContentView(int layoutResId) {
        // Window features must be requested before super.setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
    }

    public final void requestRefresh() {
        if (checkNetwork()) {
            // message 87 triggers the refresh request
            getHandler().removeMessages(87);
            // Clearing a pending 87 before posting a new one merges bursts: calls at 0 ms and 300
            // ms leave a single refresh at 800 ms.
            getHandler().sendEmptyMessageDelayed(87, 500L);
        } else {
            // shouldAutoRefresh returns false here, so the no-network toast shows only when a
            // subclass overrides it.
            if (shouldAutoRefresh()) {
                showNoNetToast();
            }
        }
    }

    protected boolean shouldAutoRefresh() {
        return false;
    }

    /**
     * Runs on the handler after message 87, once canRefresh passes and the title progress is
     * shown; the base only logs, so subclasses send the request here.
     */
    public void doRefresh2() {
        QZLog.i("QZLog", logTag + "\t doRefresh()");
    }

    /**
     * Offline gives a toast after checkNetwork has reset the refresh and footer; online with
     * nothing more it does nothing; otherwise the footer switches to loading before doGetMore2
     * runs.
     */
    public final void loadMore() {
        if (!checkNetwork()) {
            showNoNetToast();
        } else if (hasMore()) {
            checkRequestState(TYPE_GET_MORE);
            doGetMore2();
        }
    }

    /**
     * True only when the tips widget exists and reports manual load-more; through loadMore this
     * also keeps checkRequestState(TYPE_GET_MORE) from calling getState on tips that were never
     * built.
     */
    protected boolean hasMore() {
        return commentTips != null ? commentTips.isLoadMoreManual() : false;
    }

    /**
     * Base only logs; subclasses send the load-more request here, after the footer already shows
     * loading.
     */
    public void doGetMore2() {
        QZLog.i("QZLog", logTag + "\t doGetMore()");
    }

    /**
     * Only a false result acts: it stops the pull-to-refresh and title progress, puts the footer
     * back to its saved state, and hides it if the list is empty. A true result changes nothing.
     */
    protected void handleNetworkResult(boolean ret) {
        if (!ret) {
            resetRefreshState();
            updateFooterState(footerState);
            hideFooterIfEmpty();
            return;
        }
    }

    /**
     * Besides answering, it runs the offline cleanup on every call, so callers need not reset
     * state themselves.
     */
    protected boolean checkNetwork() {
        boolean ret = super.isNetworkConnected();
        handleNetworkResult(ret);
        return ret;
    }

    @Override
    public void onNetworkStateChanged(boolean isOpen) {
        super.onNetworkStateChanged(isOpen);
        handleNetworkResult(isOpen);
        if (!isOpen) {
            setTipText(R.string.troop_file_expired);
        } else {
            if (listAdapter != null) {
                if (listAdapter.getCount() <= 0) {
                    if (listView != null) {
                        listView.setRefreshing(false);
                    }
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg == null){
            return;
        }

        if (msg.what == 87) {
            // With title progress showing, or no QZoneTabTitleActivity host, the refresh message
            // is dropped; since a refresh shows that progress when autoRefresh is set, a second 87
            // before resetRefreshState is ignored.
            if (canRefresh()) {
                checkRequestState(TYPE_REFRESH);
                doRefresh2();
            }
        }

        if(msg.what == -10000){
            loadMore();
        }
    }

    /**
     * Called before each do-method to set up the UI for the request type and record it in
     * requestType; an unknown type only records it, hides an empty footer and logs.
     */
    protected final void checkRequestState(int reqType) {
        String reqTypeText = "";
        requestType = reqType;
        switch (reqType) {
            case TYPE_REFRESH:
                // A refresh that starts while a load-more shows loading puts the footer back to
                // the state saved before that load-more.
                if (commentTips != null && commentTips.isLoading()) {
                    updateFooterState(footerState);
                }
                if (autoRefresh) {
                    showTitleProgress();
                }
                reqTypeText = "TYPE_REFRESH";
                break;
            case TYPE_GET_MORE:
                // A load-more cancels a refresh that still shows title progress.
                if(isTitleLoading()){
                    resetRefreshState();
                }
                // remember the current footer state, show loading without saving it
                footerState = commentTips.getState();
                // Example: footer at 5 makes footerState 5 while the tips show 1; a later network
                // failure calls updateFooterState(5) and restores it.
                setFooterState(1, false);
                reqTypeText = "TYPE_GET_MORE";
                break;
            default:
                break;
        }
        // Runs for every type, so an empty list hides the footer even right after it was set to
        // loading.
        hideFooterIfEmpty();
        QZLog.i("QZLog", logTag + "\t checkRefreshOrGetMoreState(), reqType: " + reqTypeText);
    }

    /**
     * Builds the footer once, only when listView and its refreshable view exist and commentTips
     * does not. The tips get the activity's handler; the footer starts in state 5, or in state 3
     * (hidden, and saved) when showFailView is true. Returns true only when this call built it.
     */
    protected boolean initFooter(boolean showFailView) {
        boolean failed = false;
        if (commentTips == null && listView != null && listView.getRefreshableView() != null) {
            footerLayout = new FrameLayout(this);
            listView.getRefreshableView().addFooterView(footerLayout);
            commentTips = new FeedDetailCommentTips(this, getHandler());
            commentTips.setLoadingDataText(getString(R.string.troop_file_no_file));
            commentTips.setLoadingMoreDataText(getString(R.string.troop_file_load_failed));

            if (!showFailView) {
                updateFooterState(5);
            } else {
                footerState = 3;
                updateFooterState(footerState);
            }

            footerLayout.addView(commentTips);
            failed = true;
        }
        return failed;
    }

    /**
     * Applies the state and stores it in footerState as the one to restore.
     */
    protected final void updateFooterState(int state) {
        setFooterState(state, true);
    }

    /**
     * Does nothing until initFooter has created both footer views; visibility is only touched when
     * it differs from the target.
     */
    protected final void setFooterState(int state, boolean changeFooterState) {
        if (footerLayout != null && commentTips != null) {
            commentTips.setState(state);
            if (changeFooterState) {
                footerState = state;
            }
            // state 3 hides the footer
            if (state == 3) {
                if (footerLayout.getVisibility() != View.GONE) {
                    footerLayout.setVisibility(View.GONE);
                }
            } else {
                if (footerLayout.getVisibility() != View.VISIBLE) {
                    footerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** The list draws the adapter's data again; a null adapter is left alone. */
    protected void refreshAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty adapter forces state 3, which also overwrites footerState; a null adapter leaves
     * the footer alone.
     */
    protected final void hideFooterIfEmpty() {
        if (listAdapter != null) {
            if (listAdapter.isEmpty()) {
                QZLog.i("QZLog", logTag + "\t checkHideFooter");
                updateFooterState(3);
            }
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * True only when the host is a QZoneTabTitleActivity with no title progress showing; with no
     * such host, message 87 never refreshes.
     */
    protected boolean canRefresh() {
        if (activity != null && activity instanceof QZoneTabTitleActivity) {
            return !((QZoneTabTitleActivity) activity).isProgressShowing();
        }
        return false;
    }

    protected void showTitleProgress() {
        if (activity != null && activity instanceof QZoneTabTitleActivity) {
            ((QZoneTabTitleActivity) activity).showProgress();
        }
    }

    protected void resetRefreshState() {
        // listView may still be null here, so the refresh is only completed when it is set.
        if (listView != null) {
            listView.onRefreshComplete();
        }
        hideTitleProgress();
    }

    public void hideTitleProgress() {
        if (activity != null && activity instanceof QZoneTabTitleActivity) {
            ((QZoneTabTitleActivity) activity).hideProgress();
        }
    }

    //title的高
    public int getTitleTop() {
        // Reads the host's content top, which stays 0 until the host window first changes focus; 0
        // with no QZoneTabTitleActivity host.
        if (activity != null && activity instanceof QZoneTabTitleActivity) {
            return ((QZoneTabTitleActivity) activity).getContentTop();
        }
        return 0;
    }

    protected void showTip() {
        if (tipView != null && tipView.getVisibility() != View.VISIBLE) {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the tip's space in the layout.
     */
    public void hideTip() {
        if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
            tipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ignored entirely while the tip is not visible, stored default included. A zero or negative
     * id falls back to qz_subpage_empty, so setTipText(0) on a visible tip shows that string and
     * stores it in defaultTipTextId.
     */
    protected void setTipText(int resId) {
        int id = resId > 0 ? resId : R.string.qz_subpage_empty;
        if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
            tipView.setText(id);
            if (id != R.string.troop_file_expired) {
                defaultTipTextId = id;
            }
        }
    }

    public void showProgressBar() {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    protected boolean isTitleLoading(){
        if (activity != null && activity instanceof QZoneTabTitleActivity) {
            return ((QZoneTabTitleActivity)activity).isProgressShowing();
        } else {
            return false;
        }
    }

    /**
     * False when there is no adapter or it has no rows.
     */
    public boolean hasData() {
        return listAdapter != null && !listAdapter.isEmpty();
    }
}
