package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syteria.activities.QZoneFriendFeedActivity;
import com.syteria.app.BaseConfig;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.module.opensdk.AppFeedReport;
import com.syteria.util.ViewPool;
import com.syteria.view.feed.FeedViewBuilder;
import com.syteria.view.feed.FriendFeedView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for friend feeds, with rows built by FeedViewBuilder and reused through
 * convertView.
 */
public class FeedListAdapter extends BaseAdapter {
    final QZoneFriendFeedActivity activity;
    private List<BusinessFeedData> feedList;
    private ViewPool viewPool = new ViewPool();

    public FeedListAdapter(QZoneFriendFeedActivity qZoneFriendFeedActivity, Context context) {
        this.activity = qZoneFriendFeedActivity;
    }

    /**
     * Copies the given items into its own list, so later changes to the caller's list do not show.
     * A null list leaves the adapter empty.
     */
    public void setFeedData(List<BusinessFeedData> list) {
        if (this.feedList == null) {
            this.feedList = new ArrayList();
        }
        this.feedList.clear();
        if (list != null) {
            this.feedList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean hasStableIds() {
        return false;
    }

    public int getCount() {
        return this.feedList == null ? 0 : this.feedList.size();
    }

    public BusinessFeedData getItem(int i) {
        return this.feedList == null ? null : this.feedList.get(i);
    }

    /**
     * Ids are just positions, and hasStableIds is false, so the list never relies on an id across
     * data changes.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Throws for an out-of-range position once a list has been set.
     */
    public String getFeedId(int i) {
        return this.feedList == null ? null : ((BusinessFeedData) this.feedList.get(i)).getFeedCommInfo().extraString;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (this.activity.pullToRefreshListView != null) {
            if (this.activity.pullToRefreshListView.getRefreshableView() != null) {
                ListView listview = (ListView) this.activity.pullToRefreshListView.getRefreshableView();
                // Visible range is turned into adapter positions by subtracting headers. For
                // example, first visible 3 with 1 header gives 2.
                int headerViewsCount = listview.getHeaderViewsCount();
                this.viewPool.setVisibleRange(listview.getFirstVisiblePosition() - headerViewsCount, listview.getLastVisiblePosition() - headerViewsCount);
            }
        }
        FriendFeedView generateFeedView;
        if (view == null) {
            generateFeedView = FeedViewBuilder.generateFeedView(this.activity.getApplicationContext(), this.activity.feedElementClickListener);
        } else {
            generateFeedView = (FriendFeedView) view;
        }
        if (BaseConfig.isAppFeedReport()) {
            BusinessFeedData item = getItem(i);
            // Read before setFeedPosition below, so a reused view still reports the position it
            // showed last.
            int feedPosition = generateFeedView.getFeedPosition();
            if (AppFeedReport.isOpenFeed(item)) {
                AppFeedReport.getInstance().reportExposure(feedPosition, i);
            }
        }
        // The stored position counts header views, unlike i.
        generateFeedView.setFeedPosition(((ListView) this.activity.pullToRefreshListView.getRefreshableView()).getHeaderViewsCount() + i);
        BusinessFeedData businessFeedData = getItem(i);
        // Binding is skipped when the item or feedContext is null. A reused view then keeps its
        // old content.
        if (!(businessFeedData == null || this.activity.feedContext == null)) {
            FeedViewBuilder.setFeedViewData(this.activity, i, this.viewPool, generateFeedView, businessFeedData, this.activity.feedContext, true);
        }
        return generateFeedView;
    }

    /**
     * Empties the view pool as well as the data.
     */
    public void clear() {
        if (this.feedList != null) {
            this.feedList.clear();
            notifyDataSetChanged();
        }
        if (this.viewPool != null) {
            this.viewPool.clear();
        }
    }
}
