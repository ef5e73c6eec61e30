/*
 * Pull-to-refresh wrapper around a PinnedHeaderExpandableListView. Readiness is computed as in the
 * adapter-view base: the first item at the top allows a pull from the start, and the last item
 * near the bottom allows a pull from the end. initDefaults runs in each constructor after the base
 * is built. It enables both pull directions but hides the header and footer layouts, and turns off
 * the pull animation and the pull-down divider. The list has no divider, no scrolling cache, and
 * indicator bounds read from dimension resources. No context menu info is given.
 */
package com.syteria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.Adapter;

import com.tencent.widget.PinnedHeaderExpandableListView;

public class QZonePinnedHeaderExpandableListView extends
        PullToRefreshBase<PinnedHeaderExpandableListView>
{

    public QZonePinnedHeaderExpandableListView(Context context)
    {
        super(context);
        setDisableScrollingWhileRefreshing(false);
        initDefaults();
    }

    public QZonePinnedHeaderExpandableListView(Context context, PullToRefreshBase$Mode mode)
    {
        super(context, mode);
        setDisableScrollingWhileRefreshing(false);
        initDefaults();
    }

    public QZonePinnedHeaderExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setDisableScrollingWhileRefreshing(false);
        initDefaults();
    }

    private void initDefaults()
    {
        setPullAnimationEnabled(false);
        setMode(PullToRefreshBase$Mode.BOTH);
        setPullDividerVisible(false, PullToRefreshBase$Mode.PULL_DOWN_TO_REFRESH);
        // INVISIBLE hides the header and footer layouts but keeps their layout size, unlike GONE.
        getHeaderLayout().setVisibility(View.INVISIBLE);
        getFooterLayout().setVisibility(View.INVISIBLE);
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        // This view supplies no context menu info, so callers get null.
        return null;
    }

    @Override
    protected final PinnedHeaderExpandableListView createRefreshableView(Context context,
            AttributeSet attrs)
    {
        com.tencent.widget.PinnedHeaderExpandableListView lv = new com.tencent.widget.PinnedHeaderExpandableListView(
                context, attrs);
        lv.setDivider(null);
        // The indicator bounds are pixel offsets taken from two dimension resources.
        lv.setIndicatorBounds(getResources().getDimensionPixelOffset(
                2131427572), getResources()
                .getDimensionPixelOffset(2131427578));
        lv.setScrollingCacheEnabled(false);
        return lv;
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
     * refreshableView already has the list type here, so no cast is needed. With an empty adapter
     * and a visible empty view, the method returns true at once.
     */
    private boolean isFirstItemVisible()
    {
        Adapter adapter = refreshableView.getAdapter();
        if (null == adapter || adapter.isEmpty())
        {
            View emptyViewParent = refreshableView.getEmptyView();
            if ((null == emptyViewParent || View.VISIBLE != emptyViewParent.getVisibility())
                    && 0 < refreshableView.getChildCount())
            {
                if (0 == refreshableView.getFirstVisiblePosition())
                {
                    View firstVisibleChild = refreshableView.getChildAt(0);
                    if (null != firstVisibleChild)
                    {
                        return firstVisibleChild.getTop() >= refreshableView.getTop();
                    }
                } else
                {
                    return false;
                }
            }
            return true;
        }
        // Example: with position 0 first and its child's top at 0 against a list top of 0, the
        // result is true. Any later first position gives false.
        if (0 == refreshableView.getFirstVisiblePosition())
        {
            View firstVisibleChild = refreshableView.getChildAt(0);
            if (null != firstVisibleChild)
            {
                return firstVisibleChild.getTop() >= refreshableView.getTop();
            } else
            {
                return false;
            }
        } else
        {
            return false;
        }
    }

    /**
     * The tolerance is 15 pixels: a last child bottom of 815 against a list bottom of 800 is
     * ready, and 816 is not. An empty or missing adapter is always ready.
     */
    private boolean isLastItemVisible()
    {
        Adapter adapter = refreshableView.getAdapter();
        if (null == adapter || adapter.isEmpty())
            return true;
        int count = refreshableView.getCount();
        int lastVisiblePosition = refreshableView.getLastVisiblePosition();
        if (lastVisiblePosition == count - 1)
        {
            int position = lastVisiblePosition - refreshableView.getFirstVisiblePosition();
            View lastVisibleChild = refreshableView.getChildAt(position);
            if (null != lastVisibleChild)
            {
                return lastVisibleChild.getBottom() <= refreshableView.getBottom() + 15;
            }
        }
        return false;
    }
}
