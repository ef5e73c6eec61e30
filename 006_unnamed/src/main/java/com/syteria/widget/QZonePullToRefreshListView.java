/*
 * List with pull-down refresh, optional pull-up, and status text. After a refresh it shows a
 * message in the empty view when that view is visible, and as a toast otherwise. The completion
 * methods first place an empty or error message in the header layout by type, then end the refresh
 * and show the message. Touch dispatch lets an OnDownListener swallow ACTION_DOWN, and each draw
 * is passed to FPSUtil.trackFPS. Emptiness is judged from the adapter, looking through a
 * HeaderViewListAdapter to the adapter it wraps.
 */
package com.syteria.widget;

import android.view.View;
import com.tencent.mobileqq.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syteria.util.FPSUtil;
import com.tencent.utils.ToastUtil;
import com.syteria.view.QZoneEmptyView;

public class QZonePullToRefreshListView extends PullToRefreshListView
{

    /**
     * Empty view that setEmptyEnabled attaches and detaches; showEmptyMessage writes to it only
     * while it is visible.
     */
    private QZoneEmptyView emptyView2;
    /**
     * Fallback text for a visible empty view when showEmptyMessage gets null or an empty string.
     */
    private String defaultMessage;
    private QZonePullToRefreshListView$OnDownListener onDownListener;
    private boolean emptyEnabled;

    public QZonePullToRefreshListView(Context context)
    {
        super(context);
        emptyEnabled = true;
        initView();
    }

    public QZonePullToRefreshListView(Context context, PullToRefreshBase$Mode mode)
    {
        super(context, mode);
        emptyEnabled = true;
        initView();
    }

    public QZonePullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        emptyEnabled = true;
        initView();
    }

    private void initView()
    {
        setPullAnimationEnabled(false);
        setPullDividerVisible(false, PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH);
        Drawable pull = getResources().getDrawable(R.drawable.qzone_pull_arrow);
        Drawable loading = getResources().getDrawable(R.drawable.qzone_pull_loading);
        setPullDrawable(pull, PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH);
        setLoadingDrawable(loading, PullToRefreshBase$Mode.BOTH);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (emptyView2 == null)
        {
        }
    }

    /** With pull-up support the list refreshes from both ends, else only from its top. */
    public void setSupportPullUp(boolean support)
    {
        setMode(support ? PullToRefreshBase$Mode.BOTH : PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH);
    }

    public void setEmptyEnabled(boolean enabled)
    {
        emptyEnabled = enabled;
        // While no empty view is held, only the flag changes. Disabling also hides the view before
        // detaching it.
        if (emptyView2 != null)
            if (enabled)
            {
                setEmptyView(emptyView2);
            } else
            {
                emptyView2.setVisibility(View.GONE);
                setEmptyView(null);
            }
    }

    public void setDefaultMessage(String message)
    {
        defaultMessage = message;
    }

    private void showEmptyMessage(String message)
    {
        // For a visible empty view, a blank message falls back to defaultMessage, which may itself
        // be null. Otherwise only non-blank text is toasted, so null shows nothing.
        if (emptyView2 != null && emptyView2.getVisibility() == View.VISIBLE)
        {
            String msg = message;
            if (message == null || message.length() == 0)
                msg = defaultMessage;
            emptyView2.setMessage(msg);
        } else
        if (message != null && message.length() > 0)
            ToastUtil.showToast(message);
    }

    public void completeRefreshWithMessage(String message)
    {
        // The refresh ends before any message is shown.
        super.onRefreshComplete();
        showEmptyMessage(message);
    }

    @Override
    public void onRefreshComplete()
    {
        // The base completion goes through the message path with null: a visible empty view shows
        // defaultMessage, and no toast appears.
        completeRefreshWithMessage(null);
    }

    public void setRefreshComplete(boolean bool)
    {
        // true completes with header message type 0, false with type 1; both pass null texts.
        if (bool)
            completeRefreshWithEmptyMessage(null);
        else
            completeRefreshWithMessages(null, null);
    }

    public void completeRefreshWithEmptyMessage(String emptyMsg)
    {
        // The header text is set before the refresh ends, then completion goes through
        // onRefreshComplete with no extra message.
        setMessageByType(0, emptyMsg);
        onRefreshComplete();
    }

    public void completeRefreshWithMessages(String emptyMsg, String errorMsg)
    {
        // The empty message goes to the header as type 1, while errorMsg goes to the empty view or
        // a toast.
        setMessageByType(1, emptyMsg);
        completeRefreshWithMessage(errorMsg);
    }

    public void setMessageByType(int type, String msg)
    {
        // Types other than 0, 1 and 2 are ignored; what each type shows is decided by the header
        // layout.
        if (type == 0 || 1 == type || 2 == type)
            getHeaderLayout().setMessage(type, msg);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        boolean result = true;
        // ACTION_DOWN is dropped, returning true, when the listener's interceptDown says so; all
        // other events go to super.
        if (ev.getAction() != MotionEvent.ACTION_DOWN || onDownListener == null || !onDownListener.interceptDown())
        {
            try
            {
                result = super.dispatchTouchEvent(ev);
            } catch (Exception e)
            {
            }
        }
        return result;
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        FPSUtil.trackFPS(canvas);
    }

    public void setOnDownListener(QZonePullToRefreshListView$OnDownListener downListener)
    {
        onDownListener = downListener;
    }

    public boolean updateEmptyBackground()
    {
        boolean isEmpty = true;
        ListView listView = getRefreshableView();
        if (listView != null)
        {
            ListAdapter listAdapter = listView.getAdapter();
            // A BaseAdapter is asked directly. A HeaderViewListAdapter is unwrapped so that header
            // and footer rows do not count. Any other adapter, or none, counts as empty.
            if (listAdapter != null && (listAdapter instanceof BaseAdapter))
                isEmpty = listAdapter.isEmpty();
            else
            if (listAdapter != null && (listAdapter instanceof HeaderViewListAdapter))
            {
                ListAdapter innerAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
                if (innerAdapter != null)
                    isEmpty = innerAdapter.isEmpty();
            }
            // An empty list gets the empty background drawable, and resource 0 clears the
            // background.
            if (isEmpty)
                getRefreshableView().setBackgroundResource(R.drawable.qzone_list_empty_bg);
            else
                getRefreshableView().setBackgroundResource(0);
        }
        return isEmpty;
    }

    /**
     * The base's isLastItemVisible is private, so this public method does not change
     * isReadyForPullEnd. It returns true only for an empty list and paints the empty color as a
     * side effect.
     */
    public boolean isLastItemVisible()
    {
        if (isListEmpty())
        {
            getRefreshableView().setBackgroundColor(getResources().getColor(
                    R.color.qzone_list_empty));
            return true;
        } else
        {
            return false;
        }
    }

    public void scrollListToTop()
    {
        // Only the selection moves; unlike scrollToTop, the header offset is left unchanged.
        getRefreshableView().setSelection(0);
    }

    /** Shows when the list was last refreshed, under the header's pull message. */
    public void setLastUpdatedLabel(String label)
    {
        getHeaderLayout().setLastUpdatedLabel(label);
    }

    /**
     * Applies the same emptiness rules as updateEmptyBackground but leaves the background alone,
     * and reports empty when there is no list.
     */
    public boolean isListEmpty()
    {
        boolean isEmpty = true;
        ListView listView = getRefreshableView();
        if (listView != null)
        {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null && (listAdapter instanceof BaseAdapter))
                isEmpty = listAdapter.isEmpty();
            else
            if (listAdapter != null && (listAdapter instanceof HeaderViewListAdapter))
            {
                ListAdapter innerAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
                if (innerAdapter != null)
                    isEmpty = innerAdapter.isEmpty();
            }
        }
        return isEmpty;
    }

}
