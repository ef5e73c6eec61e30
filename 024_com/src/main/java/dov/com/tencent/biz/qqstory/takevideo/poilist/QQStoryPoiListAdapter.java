/*
 * Shows point-of-interest rows in a list with its own row layout and a ViewHolder holding each
 * row's icon and name; PoiListAdapter reuses that ViewHolder for its rows. setPois copies the
 * caller's entries and keeps the selection, and getView sets each POI name and shows the icon only
 * on the row equal to the selected POI.
 */
package dov.com.tencent.biz.qqstory.takevideo.poilist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.troop.data.TroopBarPOI;
import com.tencent.widget.XBaseAdapter;

import java.util.ArrayList;

/**
 * QQ Story 定位列表的适配器
 */
public class QQStoryPoiListAdapter extends XBaseAdapter {

    /**
     * A separate instance from PoiListAdapter.NONE_POI built from the same values, so code that
     * mixes the two has to compare by equals or by name, not by reference.
     */
    public static final TroopBarPOI NONE_POI = new TroopBarPOI("-1", "", "不显示位置", 0, "", 0, "");

    protected TroopBarPOI selectedPoi;
    protected ArrayList<TroopBarPOI> pois = new ArrayList<>();
    protected LayoutInflater inflater;

    public QQStoryPoiListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * @param pois 原始数据
     * @param selectedPoi    当前选中的poi
     */
    public void setPois(ArrayList<TroopBarPOI> pois, TroopBarPOI selectedPoi) {
        this.pois.clear();
        this.pois.addAll(pois);
        // A null selection keeps the earlier selection rather than clearing it.
        if (selectedPoi != null) {
            this.selectedPoi = new TroopBarPOI(selectedPoi);
        }
    }

    @Override
    public int getCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row yields a null item and id 0, so callers take entries from the pois list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated and its holder stored as the tag; a recycled row is expected to
        // carry a holder from this adapter.
        if (convertView == null) {
            convertView = inflater.inflate(2130905594, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(2131430191);
            viewHolder.nameView = (TextView) convertView.findViewById(2131430190);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TroopBarPOI poi = pois.get(position);
        viewHolder.nameView.setText(poi.name);
        // Rows are matched to the selection with equals on the stored copy, not by reference.
        viewHolder.icon.setVisibility(poi.equals(selectedPoi) ? View.VISIBLE : View.GONE);

        // The name doubles as the content description, and focus is enabled so accessibility
        // services can reach the row.
        convertView.setContentDescription(poi.name);
        convertView.setFocusable(true);
        convertView.setFocusableInTouchMode(true);

        return convertView;
    }

    /**
     * Fields are protected so other classes in this package, such as PoiListAdapter, can fill
     * them.
     */
    public static class ViewHolder {
        protected ImageView icon;
        protected TextView nameView;
    }
}
