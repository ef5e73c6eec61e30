/*
 * Places an ExpandableListView inside the TXScrollViewBase container and forwards list
 * configuration calls to it. isReadyForPullStart and isReadyForPullEnd report whether the list
 * sits at its top or bottom edge, or has no items. The list's scroll listener is this object,
 * which passes each event to the listener stored by setOnScrollListener and then recomputes
 * atBottom. Each cast relies on contentView holding the list that createContentView builds.
 */
package com.tencent.huanji.component.txscrollview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class TXExpandableListView extends TXScrollViewBase implements AbsListView.OnScrollListener {

    /**
     * Receives forwarded list scroll events; null means no forwarding.
     */
    protected AbsListView.OnScrollListener scrollListener;

    /**
     * Whether the list was at its bottom edge at the last onScroll.
     */
    private boolean atBottom;

    /**
     * Instances built in code scroll vertically with mode NONE.
     */
    public TXExpandableListView(Context context) {
        super(context, ScrollDirection.SCROLL_DIRECTION_VERTICAL, ScrollMode.NONE);
    }

    public TXExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createContentView(Context context) {
        return this.createExpandableListView(context);
    }

    /**
     * A null adapter is ignored, leaving any existing one in place.
     */
    public void setAdapter(ExpandableListAdapter adapter) {
        if(adapter != null) {
            ((ExpandableListView)this.contentView).setAdapter(adapter);
        }

    }

    public void setDivider(Drawable divider) {
        ((ExpandableListView)this.contentView).setDivider(divider);
    }

    public void setChildDivider(Drawable divider) {
        ((ExpandableListView)this.contentView).setChildDivider(divider);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((ExpandableListView)this.contentView).setOnItemClickListener(listener);
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener listener) {
        ((ExpandableListView)this.contentView).setOnChildClickListener(listener);
    }

    /**
     * Stored rather than set on the list, because the list's own scroll listener must stay this
     * object for atBottom tracking.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        ((ExpandableListView)this.contentView).setOnItemSelectedListener(listener);
    }

    /**
     * Clears the divider, group indicator and child divider, and registers this object as the
     * scroll listener.
     */
    protected ExpandableListView createExpandableListView(Context context) {
        ExpandableListView listView = new ExpandableListView(context);
        listView.setDivider((Drawable)null);
        listView.setGroupIndicator((Drawable)null);
        listView.setChildDivider((Drawable)null);
        listView.setOnScrollListener(this);
        return listView;
    }

    /**
     * True for a missing or empty adapter; otherwise true only when position 0 is first visible
     * and the first child's top is at or below the list's top, and false when no child is
     * attached.
     */
    @Override
    protected boolean isReadyForPullStart() {
        Adapter adapter = ((ExpandableListView)this.contentView).getAdapter();
        boolean ready;
        if(adapter != null && !adapter.isEmpty()) {
            if(((ExpandableListView)this.contentView).getFirstVisiblePosition() <= 0) {
                View firstChild = ((ExpandableListView)this.contentView).getChildAt(0);
                if(firstChild != null) {
                    if(firstChild.getTop() >= ((ExpandableListView)this.contentView).getTop()) {
                        ready = true;
                        return ready;
                    }

                    ready = false;
                    return ready;
                }
            }

            ready = false;
        } else {
            ready = true;
        }

        return ready;
    }

    /**
     * True for a missing or empty adapter; otherwise the last item must be visible and its view
     * must end at or above the list's bottom, and no attached child gives false.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        Adapter adapter = ((ExpandableListView)this.contentView).getAdapter();
        boolean ready;
        if(adapter != null && !adapter.isEmpty()) {
            int lastIndex = ((ExpandableListView)this.contentView).getCount() - 1;
            int lastVisiblePosition = ((ExpandableListView)this.contentView).getLastVisiblePosition();
            if(lastVisiblePosition >= lastIndex) {
                // lastIndex is reused as a child index: with 20 items, first visible 15 and last
                // visible 19, the child index is 4.
                lastIndex = lastVisiblePosition - ((ExpandableListView)this.contentView).getFirstVisiblePosition();
                View lastChild = ((ExpandableListView)this.contentView).getChildAt(lastIndex);
                if(lastChild != null) {
                    if(lastChild.getBottom() <= ((ExpandableListView)this.contentView).getBottom()) {
                        ready = true;
                        return ready;
                    }

                    ready = false;
                    return ready;
                }
            }

            ready = false;
        } else {
            ready = true;
        }

        return ready;
    }

    /**
     * Forwards to the stored listener first, if one is set.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }

        if(scrollState == 0 && this.atBottom) {
            ;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // contentView is checked because isReadyForPullEnd casts and reads it.
        if(this.contentView != null) {
            this.atBottom = this.isReadyForPullEnd();
        }

    }

    public void setGroupIndicator(Drawable indicator) {
        ((ExpandableListView)this.contentView).setGroupIndicator(indicator);
    }

    public void setSelector(int resId) {
        ((ExpandableListView)this.contentView).setSelector(resId);
    }

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
        ((ExpandableListView)this.contentView).setOnGroupClickListener(listener);
    }

    public void setSelection(int position) {
        ((ExpandableListView)this.contentView).setSelection(position);
    }

    public void setSelectedChild(int groupPosition, int childPosition, boolean shouldExpandGroup) {
        ((ExpandableListView)this.contentView).setSelectedChild(groupPosition, childPosition, shouldExpandGroup);
    }

    public void setSelectedGroup(int groupPosition) {
        ((ExpandableListView)this.contentView).setSelectedGroup(groupPosition);
    }

    public void setSelectionFromTop(int position, int y) {
        ((ExpandableListView)this.contentView).setSelectionFromTop(position, y);
    }
}
