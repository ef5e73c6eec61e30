/*
 * Backs the nearby-group list from the activity's groupInfos. A non-empty list gives one row per
 * group, plus a load-more footer when hasMore is set; an empty list gives a single empty-state
 * row. Row views are created and bound by the activity, and this adapter only maps positions to
 * types 0 (group), 1 (footer) and 2 (empty).
 */
package unnamed;

import NearbyGroup.GroupInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.mobileqq.activity.NearbyTroopActivity;

public class NearbyTroopAdapter extends BaseAdapter {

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
        this(nearbyTroopActivity);
    }

    private NearbyTroopAdapter(NearbyTroopActivity activity) {
        this.activity = activity;
    }


    @Override
    public int getCount() {
        // 列表为空时显示一个空视图
        int size = 1;


        // Example: 20 groups with hasMore give 21 rows; without hasMore they give 20.
        if (!this.activity.groupInfos.isEmpty()) {
            int groupSize = this.activity.groupInfos.size();
            int viceCount = this.hasMore ? 1 : 0;
            size = groupSize + viceCount;
        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;

        // Footer and empty rows return null.
        if ((!this.activity.groupInfos.isEmpty()) && (position < this.activity.groupInfos.size())) {
            item = this.activity.groupInfos.get(position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;

        if (this.activity.groupInfos.isEmpty()) {
            type = 2;
        } else {
            // The position just past the last group is the footer, which is reached only when
            // hasMore adds it to getCount.
            boolean atEnd = position == this.activity.groupInfos.size();
            if (atEnd) {
                type = 1;
            } else {
                type = 0;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        int typeCount = 3;


        return typeCount;
    }

    @Override
    public boolean isEnabled(int position) {
        // The empty-state row ignores taps, and so does the footer while a load is running.
        if ((this.activity.groupInfos.isEmpty()) && (position == 0)) {
            return false;
        }
        if ((position >= this.activity.groupInfos.size()) && (this.loading)) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View emptyView = null;
        int type = getItemViewType(position);
        if (type == 0) {
            if (convertView == null)
                convertView = this.activity.createGroupItemView();

            emptyView = convertView;
            // Group rows cast the list element to GroupInfo before the activity binds it.
            this.activity.bindGroupView(convertView, (GroupInfo) this.activity.groupInfos.get(position));
        } else if (1 == type) {
            if (convertView == null) {
                convertView = this.activity.createLoadingView();
            }
            emptyView = convertView;
            this.activity.bindLoadingView(convertView, this.loading);
        } else {
            if (convertView == null) {
                convertView = this.activity.createEmptyView();
            }

            emptyView = convertView;
            this.activity.setEmptyBackground(convertView);
        }

        return emptyView;
    }
}
