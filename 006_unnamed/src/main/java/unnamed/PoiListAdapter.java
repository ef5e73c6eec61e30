/*
 * Holds the place list for the location screen. The selected place, when there is one, is kept as
 * the first item. setItems replaces the incoming list's first entry with the selected place.
 * refreshCurrentPoi rebuilds the selected place from the activity's search text and puts it back
 * at the top.
 */
package unnamed;

import com.syteria.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syteria.activities.QZoneMoodSelectLocation;
import com.syteria.business.datamodel.LbsData;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends BaseAdapter {
    final QZoneMoodSelectLocation location;
    private Context context;
    /**
     * Compared by identity in getView and by the item click listener, so only this object is drawn
     * as selected.
     */
    public LbsData.QzonePoiInfo selectedPoi;
    private ArrayList<LbsData.QzonePoiInfo> items = new ArrayList();

    public PoiListAdapter(QZoneMoodSelectLocation qZoneMoodSelectLocation, Context context) {
        this.location = qZoneMoodSelectLocation;
        this.context = context;
    }

    /**
     * A null list is ignored and keeps the current items.
     */
    public void setItems(List<LbsData.QzonePoiInfo> list) {
        if (list != null) {
            this.items.clear();
            if (this.selectedPoi != null) {
                this.items.add(this.selectedPoi);
                if (list.size() > 0) {
                    // Removes the caller's first entry in place: with selected S, incoming [X, Y,
                    // Z] gives [S, Y, Z] and leaves the caller's list as [Y, Z].
                    list.remove(0);
                }
            }
            this.items.addAll(list);
            // The empty background is updated only when the list view exists and the Qzone icon is
            // not hidden.
            if (!(this.location.pullToRefreshListView == null || this.location.hideQzoneIcon)) {
                this.location.pullToRefreshListView.updateEmptyBackground();
            }
            notifyDataSetChanged();
        }
    }

    public List<LbsData.QzonePoiInfo> getItems() {
        return this.items;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public Object getItem(int i) {
        // A position past the end gives null, and getView then leaves that row as it was.
        return (this.items == null || this.items.size() <= i) ? null : this.items.get(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new PoiItemView(this.location, this.context);
        }
        PoiItemView poiItemView = (PoiItemView) view;
        LbsData.QzonePoiInfo qzonePoiInfo = (LbsData.QzonePoiInfo) getItem(i);
        if (qzonePoiInfo != null) {
            // The icon must be set on every bind, because reused rows keep the icon of their last
            // place.
            if (qzonePoiInfo == this.selectedPoi) {
                poiItemView.iconView.setImageResource(R.drawable.qz_poi_selected);
            } else {
                poiItemView.iconView.setImageResource(R.drawable.qz_poi_normal);
            }
            poiItemView.bind(qzonePoiInfo);
        }
        return poiItemView;
    }

    public void refreshCurrentPoi() {
        if (this.selectedPoi != null) {
            // ArrayList.remove(Object) matches by equals and drops only the first match.
            this.items.remove(this.selectedPoi);
        }
        // A null result leaves no selected place, and nothing is put back at the top.
        this.selectedPoi = this.location.buildSearchPoi(this.context.getString(R.string.qz_poi_source_custom));
        if (this.selectedPoi != null) {
            // Put at index 0, so the custom place stays the first row.
            this.items.add(0, this.selectedPoi);
        }
        notifyDataSetChanged();
    }
}
