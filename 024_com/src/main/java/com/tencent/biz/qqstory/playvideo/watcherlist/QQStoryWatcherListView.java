/*
 * A watcher list page with four visual states. A list of watchers has an optional footer showing
 * extra viewers, an empty view appears when there are no watchers, and a collapsed view carries an
 * expand button and a collapsed text. setData and appendData fill the adapter. Both raise
 * readCount so it is never below the number of loaded watchers plus strangers, and report the new
 * value to the listener. collapse and the expand button switch to the collapsed state, and setData
 * brings the list back. One touch listener built around a gesture detector handles touches on the
 * list, the collapsed view, the empty view and the adapter's rows.
 */
package com.tencent.biz.qqstory.playvideo.watcherlist;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.mobileqq.R;
import com.tencent.widget.XListView;

import java.util.List;

public class QQStoryWatcherListView extends FrameLayout implements View.OnClickListener
{
    XListView listView;
    View strangerFooterView;
    TextView strangerCountText;
    QQStoryWatcherListAdapter adapter;
    public int totalCount;
    public int loadedCount;
    public int scrollPosition;
    TextView expandButton;
    View collapsedView;
    TextView collapsedText;
    View emptyView;
    public QQStoryWatcherListView$OnWatcherViewListener listener;
    /**
     * Total view count shown to the listener. setData and appendData only ever raise it.
     */
    int readCount = 0;
    int strangerCount = 0;
    /**
     * Compared with View.GONE (8) in setStrangerCount, so it must be set before setStrangerCount
     * to hide the footer. appendData sets it back to visible (0).
     */
    int footerVisibility;
    protected boolean vipMode;

    public QQStoryWatcherListView(Context paramContext, boolean paramBoolean)
    {
        super(paramContext);
        this.vipMode = paramBoolean;
        initView(paramContext);
    }

    private void initView(Context paramContext)
    {
        View localView = LayoutInflater.from(paramContext).inflate(R.layout.story_item_watcherlist_view, this, true);
        this.collapsedView = localView.findViewById(R.id.qqstory_watcher_collapsed);
        this.collapsedText = ((TextView)localView.findViewById(R.id.qqstory_watcher_collapsed_text));
        this.listView = ((XListView)localView.findViewById(R.id.qqstory_watcher_list));
        this.expandButton = ((TextView)localView.findViewById(R.id.qqstory_retry_btn));
        this.strangerFooterView = LayoutInflater.from(paramContext).inflate(R.layout.story_item_watcherlist_footer_view, null);
        this.strangerCountText = ((TextView)this.strangerFooterView.findViewById(R.id.qqstory_watcher_stranger_count));
        this.emptyView = localView.findViewById(R.id.qqstory_watcher_empty);
        this.listView.addFooterView(this.strangerFooterView);
        this.expandButton.setOnClickListener(this);
        // A value of 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow and stretch
        // of the list.
        this.listView.setOverScrollMode(2);
        // One detector and touch listener are shared by all three states and by the adapter, so
        // gestures are handled the same way whichever view is showing.
        GestureDetector localGestureDetector = new GestureDetector(paramContext, new WatcherGestureListener(this));
        WatcherTouchListener localWatcherTouchListener = new WatcherTouchListener(this, localGestureDetector);
        this.listView.setOnTouchListener(localWatcherTouchListener);
        this.collapsedView.setOnTouchListener(localWatcherTouchListener);
        this.emptyView.setOnTouchListener(localWatcherTouchListener);
        this.adapter = new QQStoryWatcherListAdapter(paramContext, localWatcherTouchListener);
        if (this.vipMode)
            this.adapter.setVipMode(true);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new WatcherScrollListener(this));
    }

    public void setReadCount(int paramInt)
    {
        this.readCount = paramInt;
        // When no listener is set, only the field changes.
        if (this.listener != null)
            this.listener.onReadCountChanged(this.readCount);
    }

    public void setFooterVisibility(int paramInt)
    {
        this.footerVisibility = paramInt;
    }

    public void setStrangerCount(int paramInt)
    {
        this.strangerCount = paramInt;
        // A hidden footer setting wins over any count. Otherwise the footer shows only for a
        // positive count, so zero or negative hides it.
        if (this.footerVisibility == 8)
        {
            this.strangerFooterView.setVisibility(View.GONE);
        }
        else if (paramInt > 0)
        {
            this.strangerCountText.setText("还有" + UIUtils.formatCount(paramInt) + "个非好友浏览");
            this.strangerFooterView.setVisibility(View.VISIBLE);
        }
        else
        {
            this.strangerFooterView.setVisibility(View.GONE);
        }
    }

    public void setListener(QQStoryWatcherListView$OnWatcherViewListener paramOnWatcherViewListener)
    {
        this.listener = paramOnWatcherViewListener;
    }

    public void setData(List paramList)
    {
        // A null list changes nothing, so the current state stays as it is. Leaving the collapsed
        // state happens only for a non-null list.
        if (paramList == null)
            return;
        this.collapsedView.setVisibility(View.GONE);
        this.collapsedText.setVisibility(View.GONE);
        // An empty list shows the empty view and leaves the adapter's old items in place.
        if (paramList.size() == 0)
        {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
        this.adapter.setItems(paramList);
        // Example: readCount 10, 8 watchers and 5 strangers gives 13, which is reported. With
        // readCount 20 nothing changes.
        if (this.adapter.getCount() + this.strangerCount > this.readCount)
            setReadCount(this.adapter.getCount() + this.strangerCount);
    }

    public void collapse()
    {
        this.collapsedText.setVisibility(View.GONE);
        this.expandButton.setVisibility(View.VISIBLE);
        this.collapsedView.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
    }

    public void appendData(List paramList)
    {
        if (paramList == null)
            return;
        // Unlike setData, the empty and collapsed views keep their visibility; only items are
        // added.
        this.adapter.appendItems(paramList);
        if (this.adapter.getCount() + this.strangerCount > this.readCount)
            setReadCount(this.adapter.getCount() + this.strangerCount);
        // Once at least 2000 watchers are loaded and readCount exceeds 2000, the footer text is
        // replaced with the remainder. For example, readCount 2500 shows 500. The footer is forced
        // visible even where setFooterVisibility(8) had hidden it.
        if ((this.adapter.getCount() >= 2000) && (this.readCount > 2000))
        {
            this.strangerCountText.setText("还有" + (this.readCount - 2000) + "人浏览");
            this.footerVisibility = 0;
            this.strangerFooterView.setVisibility(View.VISIBLE);
        }
    }

    public int getWatcherCount()
    {
        return this.adapter.getCount();
    }

    public void onClick(View paramView)
    {
        // Expanding hides the button and shows the collapsed text, while the list stays hidden.
        // The list comes back only when setData receives a non-null list.
        if (paramView.getId() == R.id.qqstory_retry_btn)
        {
            this.expandButton.setVisibility(View.GONE);
            this.collapsedText.setVisibility(View.VISIBLE);
            this.collapsedView.setVisibility(View.VISIBLE);
            if (this.listener != null)
                this.listener.onExpand();
        }
    }
}
