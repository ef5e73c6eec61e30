/*
 * Adapts a SegmentList taken from a builder to a list view. Counts, view types and row views are
 * all delegated to the list, and each segment's index serves as the view type. It also listens to
 * scrolling and passes the scroll state to every segment and to UIUtils. Visibility and data
 * changes by key go straight through to the segments.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MyStoryListEventListener;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.widget.AbsListView;
import com.tencent.widget.AbsListView$OnScrollListener;

import java.util.Iterator;

public class StoryHomeAdapter extends BaseAdapter
        implements AbsListView$OnScrollListener {

    protected Context context;
    public SegmentList segmentList;

    /**
     * True from the start, so isEmpty reports empty whatever the row count is, until
     * setForceEmpty(false) is called.
     */
    protected boolean forceEmpty = true;

    public StoryHomeAdapter(Context context, SegmentList$Builder builder) {
        this.context = context;
        this.segmentList = builder.build();
    }

    @Override
    public boolean isEmpty() {
        if (this.forceEmpty) {
            return true;
        }
        return super.isEmpty();
    }

    public void setForceEmpty(boolean flag) {
        this.forceEmpty = flag;
    }


    /**
     * 设置site数量，由各个组件自行维护
     */
    @Override
    public int getViewTypeCount() {
        return segmentList.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return segmentList.getSegmentIndex(position);
    }

    @Override
    public int getCount() {
        return segmentList.getCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position itself is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = null;

        if (convertView != null) {
            // The recycled view's tag is expected to be a BaseViewHolder. When its segment index
            // matches this position, the holder is rebound as is.
            holder = (BaseViewHolder) convertView.getTag();
            // 复用的 holder 属于其他 segment 时重新创建
            if (holder.segmentIndex != segmentList.getSegmentIndex(position)) {
                holder = segmentList.createViewHolder(position, parent);
            }
        } else {
            holder = segmentList.createViewHolder(position, parent);
        }

        // At this point the holder's segment index always matches this position, which
        // SegmentList.getView relies on.
        View v = segmentList.getView(position, holder, parent);
        return v;
    }

    public void setSegmentVisible(String key, boolean flag) {
        segmentList.setSegmentVisible(key, flag);
    }
    public void setSegmentData(String key, Object data) {
        segmentList.setSegmentData(key, data);
    }


    /**
     * 暴露 MyStoryListEventListener 给 segments
     */
    public void setEventListener(MyStoryListEventListener listener) {
        segmentList.setEventListener(listener);
    }

    /**
     * 滚动状态变化时通知各 segment.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Iterator<SegmentView> localIterator = segmentList.segments.iterator();
        SegmentView msg = null;
        while (localIterator.hasNext()) {
            msg = localIterator.next();
            // States 0 and 1 clear each segment's scrolling flag; any other state sets it.
            if (scrollState == 0) {
                msg.scrolling = false;
                msg.onDestroy();
                continue;
            }
            if (scrollState == 1) {
                msg.scrolling = false;
                continue;
            }
            msg.scrolling = true;
        }

        // Only state 2 passes true.
        UIUtils.setListFlinging(scrollState == 2);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
