/*
 * Adds adapter-view behavior to the pull-to-refresh base: the list is wrapped in a FrameLayout
 * that also holds an optional empty view, and pull readiness is judged from which items are
 * visible. Each constructor registers this object as the list's own scroll listener. onScroll then
 * fires the last-item-visible callback at most once per end position, and passes every scroll
 * event on to a listener set through setOnScrollListener. setEmptyView relies on the container
 * that initContentView creates. scrollToTop resets both the list selection and the header offset.
 */
package com.syteria.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syteria.component.util.PlatformUtil;
import com.syteria.widget.internal.EmptyViewMethodAccessor;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends
        PullToRefreshBase<T> implements android.widget.AbsListView.OnScrollListener
{
    static final boolean DEFAULT_SHOW_INDICATOR = true;
    /**
     * Caller's scroll listener. The list's own listener slot always holds this object, so callers
     * must register through setOnScrollListener here to receive events.
     */
    private android.widget.AbsListView.OnScrollListener externalScrollListener;
    private FrameLayout emptyViewContainer;
    private View emptyView;
    /**
     * When false, onScrollChanged moves the empty view against this layout's scroll so it stays in
     * place while the layout is pulled; true by default.
     */
    private boolean scrollEmptyView;
    private PullToRefreshBase$OnLastItemVisibleListener lastItemVisibleListener;
    /**
     * End position last reported to lastItemVisibleListener. Starting at -1 lets the first
     * qualifying scroll fire, and repeated onScroll calls at the same end stay silent.
     */
    private int lastNotifiedPosition;

    public PullToRefreshAdapterViewBase(Context context)
    {
        super(context);
        // These defaults and the listener registration are repeated in every constructor, and
        // refreshableView is used only after super returns.
        lastNotifiedPosition = -1;
        scrollEmptyView = true;
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, PullToRefreshBase$Mode mode)
    {
        super(context, mode);
        lastNotifiedPosition = -1;
        scrollEmptyView = true;
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        lastNotifiedPosition = -1;
        scrollEmptyView = true;
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        lastNotifiedPosition = -1;
        scrollEmptyView = true;
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    @Override
    public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount)
    {
        if (lastItemVisibleListener != null)
        {
            // Notifies once the item after the visible range is the last one, or the range reaches the end
            int pos = firstVisibleItem + visibleItemCount;
            // Example: with 20 items, first visible 15 and 4 visible, pos is 19 and 19 + 1 >= 20,
            // so the callback fires once; a later scroll giving pos 19 again does not fire it.
            // Calls with no visible items are skipped.
            if (visibleItemCount > 0 && pos + 1 >= totalItemCount && pos != lastNotifiedPosition)
            {
                lastNotifiedPosition = pos;
                lastItemVisibleListener.onLastItemVisible();
            }
        }
        if (externalScrollListener != null)
        {
            // Forwarded after the last-item check, so the external listener sees the same
            // arguments in every case.
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state)
    {
        if (externalScrollListener != null)
        {
            externalScrollListener.onScrollStateChanged(view, state);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (emptyView != null && !scrollEmptyView)
        {
            // Example: when the layout scrolls to t = -120 during a pull, the empty view's content
            // scrolls to 120, so its net movement on screen is zero.
            emptyView.scrollTo(-l, -t);
        }
    }

    public final void setEmptyView(View newEmptyView)
    {
        // A null argument detaches the current empty view and clears it from the list.
        if (emptyView != null)
        {
            emptyViewContainer.removeView(emptyView);
        }
        if (newEmptyView != null)
        {
            newEmptyView.setClickable(true);
            // A view can have only one parent, so it is detached from any previous ViewGroup
            // first; otherwise addView would throw.
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            if (newEmptyViewParent != null && (newEmptyViewParent instanceof ViewGroup))
            {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }
            // -1 and -1 are MATCH_PARENT width and height, so the empty view covers the list
            // inside the container.
            emptyViewContainer.addView(newEmptyView, -1, -1);
        }
        // Lists implementing EmptyViewMethodAccessor take the view through setEmptyViewInternal
        // instead of AbsListView.setEmptyView.
        if (refreshableView instanceof EmptyViewMethodAccessor)
        {
            ((EmptyViewMethodAccessor) refreshableView).setEmptyViewInternal(newEmptyView);
        } else
        {
            ((AbsListView) refreshableView).setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    public final void setScrollEmptyView(boolean scroll)
    {
        scrollEmptyView = scroll;
    }

    public final void setOnLastItemVisibleListener(PullToRefreshBase$OnLastItemVisibleListener listener)
    {
        lastItemVisibleListener = listener;
    }

    public final void setOnScrollListener(android.widget.AbsListView.OnScrollListener listener)
    {
        externalScrollListener = listener;
    }

    @Override
    protected void initContentView(Context context, T refreshableView)
    {
        emptyViewContainer = new FrameLayout(context);
        // The list fills the container. The container gets width MATCH_PARENT, height 0 and weight
        // 1, so it takes the space the parent LinearLayout has left.
        emptyViewContainer.addView(refreshableView, -1, -1);
        addViewInternal(emptyViewContainer, new LinearLayout.LayoutParams(-1,
                0, 1.0F));
    }

    @Override
    protected boolean isReadyForPullStart()
    {
        return isFirstItemVisible();
    }

    @Override
    protected boolean isReadyForPullEnd()
    {
        return isLastItemVisible();
    }

    /**
     * With no adapter or an empty one, the result is true unless the empty view is absent or
     * hidden and the list still has children scrolled away from the top. Otherwise it is true only
     * when position 0 is first and its top is not above the list's top; for example, a child top
     * of -5 against a list top of 0 gives false.
     */
    private boolean isFirstItemVisible()
    {
        Adapter adapter = ((AbsListView) refreshableView).getAdapter();
        boolean result;
        if (null == adapter || adapter.isEmpty())
        {
            View emptyViewParent = ((AbsListView) refreshableView).getEmptyView();
            result = true;
            if ((null == emptyViewParent || View.VISIBLE != emptyViewParent.getVisibility())
                    && 0 < ((AbsListView) refreshableView).getChildCount())
            {
                if (0 == ((AbsListView) refreshableView).getFirstVisiblePosition())
                {
                    View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
                    if (null != firstVisibleChild)
                    {
                        result = firstVisibleChild.getTop() >= ((AbsListView) refreshableView).getTop();
                    }
                } else
                {
                    result = false;
                }
            }
        }
        else if (0 == ((AbsListView) refreshableView).getFirstVisiblePosition())
        {
            View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
            if (null != firstVisibleChild)
            {
                result = firstVisibleChild.getTop() >= ((AbsListView) refreshableView).getTop();
            } else
            {
                result = false;
            }
        } else
        {
            result = false;
        }
        return result;
    }

    private boolean isLastItemVisible()
    {
        Adapter adapter = ((AbsListView) refreshableView).getAdapter();
        if (null == adapter || adapter.isEmpty())
            return true;
        int count = ((AbsListView) refreshableView).getCount();
        int lastVisiblePosition = ((AbsListView) refreshableView).getLastVisiblePosition();
        // Example: with 30 items, last visible 29 and first visible 22, child index 7 is checked.
        // A bottom of 815 against a list bottom of 800 still counts as visible.
        if (lastVisiblePosition == count - 1)
        {
            int position = lastVisiblePosition - ((AbsListView) refreshableView).getFirstVisiblePosition();
            View lastVisibleChild = ((AbsListView) refreshableView).getChildAt(position);
            if (null != lastVisibleChild)
            {
                // 15应该是一个估算值， 可能会导致不精确？
                return lastVisibleChild.getBottom() <= ((AbsListView) refreshableView).getBottom() + 15;
            }
        }

        return false;
    }

    /**
     * Jumps the list to item 0. setHeaderScroll then adds the header height to the current scroll,
     * and the layout animates to the refreshing offset or back to zero.
     */
    @TargetApi(8)
    public final void scrollToTop()
    {
        AbsListView listView = (AbsListView) getRefreshableView();
        if (null != listView)
        {
            listView.setSelection(0);
            // The check for a version above 7 pairs with @TargetApi(8), which covers
            // smoothScrollBy.
            if(7 < PlatformUtil.version())
            {
                listView.smoothScrollBy(0, 0);
            }
            setHeaderScroll(getScrollY() + getHeaderHeight());
            if(isRefreshing())
            {
                smoothScrollTo(getRefreshingScrollY());
            }
            else
            {
                smoothScrollTo(0);
            }
        }
    }

}
