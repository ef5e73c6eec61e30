/*
 * A pull-to-refresh list that adds a "last refreshed" time label, a footer row for loading more
 * items, switchable empty-state views and an optional pinned section drawn over the list.
 * Construction builds a QZonePullToRefreshView helper that styles the list and owns the empty
 * views, then adds the footer to the list. The base class's refresh hooks move the footer state
 * and update the time label, while callers report results through setRefreshComplete and
 * setLoadMoreComplete. Load-more stays off until setOnLoadMoreListener or setLoadMoreEnabled turns
 * it on, and until then the footer state methods do nothing.
 */
package com.jalnovik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.oblarel.qzone.R;
import com.syteria.component.util.QZLog;
import com.jalnovik.widget.empty.DefaultEmptyView;
import com.jalnovik.widget.empty.NoDataEmptyView;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.component.widget.PullToRefreshBase;
import com.tencent.component.widget.PullToRefreshListView;

import java.util.Calendar;

public class QZonePullToRefreshListView extends PullToRefreshListView {
    /**
     * The date formats take number, unit-suffix pairs followed by the hour and a zero-padded
     * minute, so a minute of 7 prints as "07".
     */
    private static final String DATE_FORMAT = "%d%s%d%s %d:%02d";
    private static final String DATE_FORMAT_FULL = "%d%s%d%s%d%s %d:%02d";
    private static final String DATE_FORMAT_TODAY = "%s %d:%02d";
    private String mLastUpdateTextPrefix;
    /**
     * Each thread gets its own Calendar, because getDate sets the shared instance's time twice per
     * call and a Calendar is mutable.
     */
    private ThreadLocal<Calendar> mLocalCalendar = new ThreadLocal<Calendar>() {
        protected Calendar initialValue() {
            return Calendar.getInstance();
        }
    };
    /**
     * Zero means no refresh has been recorded yet, and onPullStart and onConfigurationChanged then
     * leave the label alone.
     */
    private long mLastUpdateTime;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mToday;
    private boolean mUpdateDateEnabled;
    private boolean canHasFocus = true;
    private PinnedSectionInterface pinnedSectionInterface;
    private QZonePullToRefreshView mRefreshView;

    private boolean mLoadEnabled = false;
    /**
     * Set once setHasMoreInitially has applied its state, so later calls to it are ignored.
     */
    private boolean mLoadInitialed = false;
    /**
     * Holds what started the load in progress, so setLoadMoreComplete can show a message only for
     * loads the user clicked.
     */
    private EventSource mLastLoadMoreSource = null;
    private OnLoadMoreListener mLoadMoreListener;
    QZonePullToRefreshView.LoadLayout mLoadLayout;

    public QZonePullToRefreshListView(Context context) {
        super(context);
        init();
    }

    public QZonePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QZonePullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init();
    }

    @SuppressLint({"NewApi"})
    private void init() {
        // getBackgroundID is overridable and runs during construction, so a subclass override runs
        // before that subclass's own field initializers.
        mRefreshView = new QZonePullToRefreshView(getBackgroundID());
        mRefreshView.initStyle(this, getContext());
        // This flag must be set before retrieveUpdateDateResources, which fills the label strings
        // only when it is true.
        mUpdateDateEnabled = getShowViewWhilePull();
        retrieveUpdateDateResources();
        mLoadLayout = new QZonePullToRefreshView.LoadLayout(getContext());
        mLoadLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QZonePullToRefreshListView.this.setLoadMore(QZonePullToRefreshListView.EventSource.MANUAL);
            }
        });
        // The footer scrolls with the items, and onScrollStateChangedInternal compares the last
        // visible child against this view.
        getRefreshableView().addFooterView(mLoadLayout);
        initEmptyView();
        setDefaultEmptyViewEnabled(true);
        getDefaultEmptyView().setDefaultMessage("无内容");
        // The list starts on the default empty view, and setRefreshComplete later swaps in the
        // no-data view after a successful refresh.
        mRefreshView.getEmptyContainer().switchEmpty(DefaultEmptyView.class);
    }

    protected int getBackgroundID() {
        return R.drawable.qz_layer_bg_pull_to_refresh;
    }

    private void retrieveUpdateDateResources() {
        if (this.mUpdateDateEnabled) {
            this.mLastUpdateTextPrefix = "上次刷新";
            this.mYear = "年";
            this.mMonth = "月";
            this.mDay = "日";
            this.mToday = "今天";
        }
    }

    private void setLastUpdateText(long time) {
        if (this.mUpdateDateEnabled) {
            // A time of zero stands for the current time, which is how onRefreshComplete stamps a
            // fresh refresh.
            if (time == 0L) {
                time = System.currentTimeMillis();
            }
            this.mLastUpdateTime = time;
            setLastUpdatedLabel(this.mLastUpdateTextPrefix + getDate(time));
        }
    }

    /**
     * Applies the skin background and then forces the footer and all its descendants to full
     * opacity (255).
     */
    public void setLoadMoreBg(boolean isGuest) {
        if (this.mLoadLayout != null) {
            this.mLoadLayout.setBackgroundResource(com.fenvotec.R.drawable.skin_color_background);
            setTransparency(this.mLoadLayout, 255);
        }
    }

    /**
     * Walks the view tree depth-first and sets the alpha on every background it finds along the
     * way.
     */
    private void setTransparency(View view, int trans) {
        if (view.getBackground() != null) {
            view.getBackground().setAlpha(trans);
            view.invalidate();
        }

        if ((view instanceof ViewGroup)) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++)
                setTransparency(vg.getChildAt(i), trans);
        }
    }

    /**
     * Compares year, month and day against the current time. On the same day the result is the
     * today word plus hour and minute, for example hour 9 and minute 7 give today's word then
     * "9:07". In the same year it is month and day with their suffixes, and in any other year the
     * year is added in front. A different month with the same day number does not count as today.
     */
    private String getDate(long time) {
        Calendar calendar = (Calendar) this.mLocalCalendar.get();

        int nowYear = 0;
        int timeYear = 0;
        int nowMonth = 0;
        int timeMonth = 0;
        int nowDay = 0;
        int timeDay = 0;
        int timeHour = 0;
        int timeMin = 0;
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        nowYear = calendar.get(1);
        // Calendar.MONTH is zero-based, so January reads as 0 and is shifted to 1.
        nowMonth = calendar.get(2) + 1 + 0;
        nowDay = calendar.get(5);
        calendar.setTimeInMillis(time);
        timeYear = calendar.get(1);
        timeMonth = calendar.get(2) + 1 + 0;
        timeDay = calendar.get(5);
        timeHour = calendar.get(11);
        timeMin = calendar.get(12);
        String date;
        if (nowYear == timeYear) {
            if ((nowMonth == timeMonth) && (nowDay == timeDay)) {
                date = String.format("%s %d:%02d", new Object[]{this.mToday, Integer.valueOf(timeHour), Integer.valueOf(timeMin)});
            } else date = String.format(DATE_FORMAT, new Object[]{Integer.valueOf(timeMonth), this.mMonth, Integer.valueOf(timeDay), this.mDay, Integer.valueOf(timeHour), Integer.valueOf(timeMin)});
        } else {
            date = String.format(DATE_FORMAT_FULL, new Object[]{Integer.valueOf(timeYear), this.mYear, Integer.valueOf(timeMonth), this.mMonth, Integer.valueOf(timeDay), this.mDay, Integer.valueOf(timeHour), Integer.valueOf(timeMin)});
        }
        return date;
    }

    protected void onPullStart() {
        super.onPullStart();
        // The label is re-rendered when a pull starts, so a stored time can move from the today
        // form to a dated form as the clock advances.
        if (this.mLastUpdateTime != 0L)
            setLastUpdateText(this.mLastUpdateTime);
    }

    protected void onRefreshing() {
        super.onRefreshing();
        // A refresh puts the footer into state 1 through setLoading.
        setLoading();
    }

    protected void onRefreshComplete(boolean success) {
        super.onRefreshComplete(success);
        // Only a successful refresh moves the stored time forward, so a failed one keeps showing
        // the previous time.
        if (success) {
            setLastUpdateText(0L);
        }
    }

    protected void onScrollStateChangedInternal(AbsListView view, int scrollState) {
        // The scroll states are the AbsListView constants: 0 is idle, 1 is touch scrolling and 2
        // is a fling. Only idle does anything.
        if (this.mLoadEnabled) {
            ListView lv = (ListView) getRefreshableView();
            if (lv == null) {
                return;
            }
            View lastVisibleChild = null;
            View child = null;
            switch (scrollState) {
                case 0:
                    // Load more once the footer is the last visible child when scrolling stops
                    for (int i = lv.getChildCount() - 1; i >= 0; i--) {
                        child = lv.getChildAt(i);
                        // Children that are not VISIBLE (0) or have zero height are skipped, so a
                        // collapsed footer does not count as reached.
                        if ((child == null) || (child.getVisibility() != 0))
                            continue;
                        if (child.getHeight() > 0) {
                            lastVisibleChild = child;
                            break;
                        }
                    }
                    if (lastVisibleChild != this.mLoadLayout)
                        break;
                    setLoadMore(EventSource.AUTO);
                case 1:
                case 2:
            }
        }
    }

    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean ret = false;
        try {
            // A touch inside the pinned section goes only to the pinned section. Any exception is
            // logged, and the event is then reported as not handled.
            if ((this.pinnedSectionInterface != null) && (this.pinnedSectionInterface.isTouch(e.getRawX(), e.getRawY())))
                ret = this.pinnedSectionInterface.onTouch(e);
            else {
                ret = super.dispatchTouchEvent(e);
            }
        } catch (Exception ex) {
            QZLog.e("QZonePullToRefreshView", "dispatchTouchEvent:" + ex.toString());
        }
        return ret;
    }

    public void setPinnedSectionInterface(PinnedSectionInterface inter) {
        this.pinnedSectionInterface = inter;
    }

    protected void dispatchDraw(Canvas canvas) {
        // The pinned section is drawn after the list content so it sits on top. It is created
        // lazily on the first draw where shouldPinned is true.
        super.dispatchDraw(canvas);
        // canvas.save() is matched by canvas.restore() at the end of this method.
        canvas.save();
        View tmpView = getChildAt(0);
        if ((this.pinnedSectionInterface != null) && (this.pinnedSectionInterface.shouldPinned())) {
            if (this.pinnedSectionInterface.pinnedSection == null) {
                this.pinnedSectionInterface.initPinnedSection();
            }
            if (this.pinnedSectionInterface.pinnedSection != null) {
                drawChild(canvas, this.pinnedSectionInterface.pinnedSection, getDrawingTime());
            }
        }
        canvas.restore();
    }

    /**
     * The label strings are read again and the label is redrawn, because a configuration change
     * can affect how the text is shown.
     */
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        retrieveUpdateDateResources();
        if (this.mLastUpdateTime != 0L)
            setLastUpdateText(this.mLastUpdateTime);
    }

    private void initEmptyView() {
        this.mRefreshView.initEmptyView(this);
    }

    public void setDefaultEmptyViewEnabled(boolean enabled) {
        this.mRefreshView.setDefaultEmptyViewEnabled(enabled, getContext());
    }

    public DefaultEmptyView getDefaultEmptyView() {
        return this.mRefreshView.getDefaultEmptyView();
    }

    public void setNoDataEmptyViewEnabled(boolean enabled) {
        this.mRefreshView.setNoDataEmptyViewEnabled(enabled, getContext());
    }

    public NoDataEmptyView getNoDataEmptyView() {
        return this.mRefreshView.getNoDataEmptyView();
    }

    public void setEmptyBackground(int resId) {
        // A resource id of zero is ignored, so the current background stays.
        if (resId != 0)
            this.mRefreshView.getEmptyContainer().setBackgroundResource(resId);
    }

    private void setRefreshedMessage(String msg) {
        // When the default empty view is on screen the message goes into it, even if it is null.
        // Otherwise a non-empty message is shown as a toast, and any toast failure is swallowed.
        DefaultEmptyView view = getDefaultEmptyView();
        if ((view != null) && (view.getVisibility() == 0)) {
            view.setMessage(msg);
        } else if ((msg != null) && (msg.length() > 0))
            try {
                ToastUtils.show(getContext(), msg);
            } catch (Exception e) {
            }
    }

    public void setRefreshComplete(boolean succeed) {
        setRefreshComplete(succeed, null);
    }

    /**
     * This overload assumes more items remain.
     */
    public void setRefreshComplete(boolean succeed, String msg) {
        setRefreshComplete(succeed, true, msg);
    }

    /**
     * The steps run in order: finish the base refresh, show the message, set the footer's more or
     * no-more state, then pick the empty view. Success selects the no-data view and failure the
     * default view.
     */
    public void setRefreshComplete(boolean succeed, boolean hasMore, String msg) {
        super.setRefreshComplete(succeed);
        setRefreshedMessage(msg);
        setLoadingComplete(hasMore);
        this.mRefreshView.getEmptyContainer().switchEmpty(succeed ? NoDataEmptyView.class : DefaultEmptyView.class);
    }

    /**
     * A non-null listener turns load-more on. A null listener does not turn it off.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.mLoadMoreListener = loadMoreListener;
        if (this.mLoadMoreListener != null)
            setLoadMoreEnabled(true);
    }

    /**
     * Acts only on a real change. Enabling puts the footer in state 3, the same state setHasMore
     * uses when more items remain, and disabling puts it in state 0.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        if (this.mLoadEnabled != enabled) {
            this.mLoadEnabled = enabled;
            if (enabled)
                this.mLoadLayout.setState(3);
            else
                this.mLoadLayout.setState(0);
        }
    }

    /**
     * Runs only once while load-more is enabled. It resets the footer to 0 before applying 3 for
     * more items or 4 for none.
     */
    public void setHasMoreInitially(boolean hasMore) {
        if ((this.mLoadEnabled) && (!this.mLoadInitialed)) {
            this.mLoadLayout.setState(0);
            this.mLoadLayout.setState(hasMore ? 3 : 4);
            this.mLoadInitialed = true;
        }
    }

    /**
     * Works like setHasMoreInitially but can be called any number of times.
     */
    public void setHasMore(boolean hasMore) {
        if (this.mLoadEnabled) {
            this.mLoadLayout.setState(0);
            this.mLoadLayout.setState(hasMore ? 3 : 4);
        }
    }

    public void setHasMoreVisible(boolean visible) {
        if (this.mLoadEnabled)
            this.mLoadLayout.setVisible(visible);
    }

    /**
     * Proceeds only when load-more is on and the footer's checkState(2) allows it. The listener
     * can decline by returning false, which leaves the state alone and records no source. With no
     * listener the load always starts.
     */
    private void setLoadMore(EventSource source) {
        if ((this.mLoadEnabled) && (this.mLoadLayout.checkState(2))) {
            boolean startLoadMore = true;
            if (this.mLoadMoreListener != null) {
                startLoadMore = this.mLoadMoreListener.onLoadMore(this, source);
            }
            if (startLoadMore) {
                this.mLastLoadMoreSource = source;
                this.mLoadLayout.setState(2);
            }
        }
    }

    public void setLoadMoreComplete(boolean hasMore) {
        setLoadMoreComplete(hasMore, null);
    }

    /**
     * The listener is notified before the footer changes to 3 for more items or 4 for none. The
     * message is shown only for MANUAL loads, and the source is then cleared for the next load.
     */
    public void setLoadMoreComplete(boolean hasMore, String msg) {
        if (this.mLoadEnabled) {
            int state = hasMore ? 3 : 4;
            if (this.mLoadLayout.checkState(state)) {
                if (this.mLoadMoreListener != null) {
                    this.mLoadMoreListener.onLoadMoreComplete(this);
                }
                this.mLoadLayout.setState(state);
                if (this.mLastLoadMoreSource == EventSource.MANUAL) {
                    setLoadMoreMessage(msg);
                }
                this.mLastLoadMoreSource = null;
            }
        }
    }

    /**
     * Called from onRefreshing to move the footer into state 1 while a pull refresh runs.
     */
    private void setLoading() {
        if ((this.mLoadEnabled) && (this.mLoadLayout.checkState(1)))
            this.mLoadLayout.setState(1);
    }

    /**
     * Sets the footer to 3 or 4 after a refresh without notifying the load-more listener or
     * showing a message.
     */
    private void setLoadingComplete(boolean hasMore) {
        if (this.mLoadEnabled) {
            int state = hasMore ? 3 : 4;
            if (this.mLoadLayout.checkState(state))
                this.mLoadLayout.setState(state);
        }
    }

    public void setLoadMoreTextLoad(String loadMoreData) {
        this.mLoadLayout.setLoadMoreText(loadMoreData);
    }

    public void setLoadMoreTextLoading(String loadingMoreData) {
        this.mLoadLayout.setLoadingMoreText(loadingMoreData);
    }

    public void setLoadMoreTextNoMore(String noMoreData) {
        this.mLoadLayout.setNoMoreDataText(noMoreData);
    }

    private void setLoadMoreMessage(String msg) {
        if ((msg != null) && (msg.length() > 0) && (getContext() != null))
            ToastUtils.show(getContext(), msg);
    }

    public void setCanHasFocus(boolean can) {
        this.canHasFocus = can;
    }

    /**
     * When focus is disabled, callers see no focused child at all.
     */
    public View findFocus() {
        return this.canHasFocus ? super.findFocus() : null;
    }

    /**
     * AUTO comes from scrolling until the footer is the last visible row, and MANUAL comes from
     * clicking the footer.
     */
    public static enum EventSource {
        AUTO, MANUAL;

        private EventSource() {
        }
    }

    /**
     * onLoadMore returns whether loading actually started, and onLoadMoreComplete runs before the
     * footer shows the result.
     */
    public abstract interface OnLoadMoreListener {
        public abstract boolean onLoadMore(QZonePullToRefreshListView paramQZonePullToRefreshListView, QZonePullToRefreshListView.EventSource paramEventSource);

        public abstract void onLoadMoreComplete(QZonePullToRefreshListView paramQZonePullToRefreshListView);
    }

    /**
     * A subclass supplies the pinned view through onInitPinnedSection, which receives the current
     * view (null on the first call) so it can reuse it. initPinnedSection creates the view only
     * once, while updatePinnedSection always asks again. The size getters return measured sizes,
     * or 0 before the view exists.
     */
    public static abstract class PinnedSectionInterface {
        protected View pinnedSection;

        protected abstract View onInitPinnedSection(View paramView);

        public abstract boolean shouldPinned();

        protected void initPinnedSection() {
            if (this.pinnedSection == null)
                this.pinnedSection = onInitPinnedSection(this.pinnedSection);
        }

        public int getHeight() {
            return this.pinnedSection == null ? 0 : this.pinnedSection.getMeasuredHeight();
        }

        public int getWidth() {
            return this.pinnedSection == null ? 0 : this.pinnedSection.getMeasuredWidth();
        }

        public void updatePinnedSection() {
            this.pinnedSection = onInitPinnedSection(this.pinnedSection);
        }

        public abstract boolean onTouch(MotionEvent paramMotionEvent);

        public abstract boolean isTouch(float paramFloat1, float paramFloat2);
    }
}
