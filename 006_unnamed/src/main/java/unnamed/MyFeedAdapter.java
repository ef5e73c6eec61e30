/*
 * Supplies the rows of the my-feed list from the adapter's own list of BusinessFeedData. setItems
 * replaces that list and refreshes the list view's empty background; clear empties both the items
 * and the ViewPool. getView reuses a recycled MyFeedView when offered, tells the ViewPool which
 * item indices are on screen, and has MyFeedViewBuilder fill the view from the item, the pool and
 * the activity's photo mode.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.util.ViewPool;
import com.syteria.view.myfeed.MyFeedView;
import com.syteria.view.myfeed.MyFeedViewBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyFeedAdapter
        extends BaseAdapter {
    final QZoneMyFeedActivity activity;
    private List<BusinessFeedData> items;
    private ViewPool viewPool = new ViewPool();

    public void setItems(List<BusinessFeedData> feedDatas) {
        if (items == null) {
            items = new ArrayList();
        }
        // The caller's list is copied into this one, so later changes to it reach the adapter only
        // through another setItems; null leaves the adapter empty.
        items.clear();
        if (feedDatas != null) {
            items.addAll(feedDatas);
        }
        if (activity.pullToRefreshListView != null) {
            activity.pullToRefreshListView.updateEmptyBackground();
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
        if (viewPool != null) {
            viewPool.clear();
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getCount() {
        // Before the first setItems the list is null and the adapter reports no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public BusinessFeedData getItem(int position) {
        return items == null ? null : (BusinessFeedData) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MyFeedAdapter(QZoneMyFeedActivity activity, Context context) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessFeedData item = getItem(position);
        if ((activity.pullToRefreshListView != null) && (activity.pullToRefreshListView.getRefreshableView() != null)) {
            ListView view = (ListView) activity.pullToRefreshListView.getRefreshableView();
            int addHeadCount = view.getHeaderViewsCount();
            // Visible positions include header rows, so the header count is subtracted: with 1
            // header and positions 1 to 5 visible, the range is items 0 to 4.
            int top = view.getFirstVisiblePosition() - addHeadCount;
            int bottom = view.getLastVisiblePosition() - addHeadCount;
            viewPool.setVisibleRange(top, bottom);
        }

        MyFeedView myFeedView;
        if (convertView == null) {
            myFeedView = MyFeedViewBuilder.generateMyFeedView(activity, activity.feedClickListener, activity.getHandler());
        } else {
            myFeedView = (MyFeedView) convertView;
        }
        // The position tag is rewritten on every bind, replacing the one a recycled view held.
        myFeedView.setTag(Integer.valueOf(position));
        // A null item leaves the view showing whatever it held before.
        if (item != null) {
            MyFeedViewBuilder.setFeedViewData(position, viewPool, myFeedView, item, true, activity.photoMode);
        }

        // Set on every bind, so recycled views get the listener too.
        myFeedView.setOnDownListener(activity.downListener);
        return myFeedView;
    }
}
