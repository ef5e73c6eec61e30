/*
 * Backs the nearby-troop list with the activity's displayItems, groupInfos and xiaoQuInfos, read
 * live on every call. Counting, lookup and view type all derive from the same summed size, so they
 * agree on where data rows end. The activity creates and binds every row view; this adapter only
 * picks the factory and binder for each position, while hasMore and loading are public fields set
 * from elsewhere.
 */
package unnamed;

import NearbyGroup.GroupInfo;
import NearbyGroup.XiaoQuInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

/**
 * Rows are the activity's special items, then its troops, then its neighbourhoods, plus one
 * loading row while hasMore. With nothing to show, a single empty-view row stands instead.
 */
public class NearbyTroopAdapter extends BaseAdapter {
    /**
     * View types must stay within 0 to 2 to match getViewTypeCount.
     */
    private static final int TYPE_EMPTY = 2;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;

    final NearbyTroopActivity activity;
    public boolean hasMore;
    public boolean loading;

    /**
     * @param nearbyTroopActivity  邻近群的Activity
     */
    public NearbyTroopAdapter(NearbyTroopActivity nearbyTroopActivity, NearbyTroopRefreshTask nearbyTroopRefreshTask) {
        // The task argument is not used; it only selects this constructor.
        this(nearbyTroopActivity);
    }

    private NearbyTroopAdapter(NearbyTroopActivity activity) {
        this.activity = activity;
    }

    private int itemCount() {
        return this.activity.displayItems.size() + this.activity.groupInfos.size()
                + this.activity.xiaoQuInfos.size();
    }

    @Override
    public int getCount() {
        int items = itemCount();
        // An empty adapter shows one empty-view row and no loading row, even when hasMore is set.
        if (items == 0) {
            return 1;
        }
        // For example, 2 special items, 3 troops, no neighbourhoods and hasMore give 6 rows, the
        // last being the loading row.
        return items + (this.hasMore ? 1 : 0);
    }

    /** The SpecialItem, GroupInfo or XiaoQuInfo at position; null for the loading and empty rows. */
    @Override
    public Object getItem(int position) {
        // Walks the lists in row order, subtracting each size; with 2 special items, position 3
        // gives groupInfos.get(1).
        int specials = this.activity.displayItems.size();
        int groups = this.activity.groupInfos.size();
        if (position < 0) {
            return null;
        }
        if (position < specials) {
            return this.activity.displayItems.get(position);
        }
        position -= specials;
        if (position < groups) {
            return this.activity.groupInfos.get(position);
        }
        position -= groups;
        if (position < this.activity.xiaoQuInfos.size()) {
            return this.activity.xiaoQuInfos.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int items = itemCount();
        if (items == 0) {
            return TYPE_EMPTY;
        }
        // Positions at or past the data rows are the loading row.
        return position < items ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY) {
            return false;
        }
        // The loading row is clickable only while no load is in progress.
        if (type == TYPE_FOOTER && this.loading) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            if (convertView == null) {
                // One layout serves all three data classes, so a reused view may be rebound with a
                // different class.
                convertView = this.activity.createGroupItemView();
            }
            Object item = getItem(position);
            if (item instanceof SpecialItem) {
                this.activity.bindSpecialItem(convertView, (SpecialItem) item);
            } else if (item instanceof GroupInfo) {
                this.activity.bindGroupView(convertView, (GroupInfo) item);
            } else if (item instanceof XiaoQuInfo) {
                this.activity.bindXiaoQuView(convertView, (XiaoQuInfo) item);
            }
        } else if (type == TYPE_FOOTER) {
            if (convertView == null) {
                convertView = this.activity.createLoadingView();
            }
            // Rebound on every call with the current loading flag.
            this.activity.bindLoadingView(convertView, this.loading);
        } else {
            if (convertView == null) {
                convertView = this.activity.createEmptyView();
            }
            this.activity.setEmptyBackground(convertView);
        }
        return convertView;
    }
}
