/*
 * Feeds point-of-interest rows to a list. setPois replaces the adapter's own list with the
 * caller's entries and keeps the selected POI, and getView inflates or reuses a row, sets the POI
 * name, and shows the icon only on the row equal to the selected POI. NONE_POI is the entry that
 * PoiListLayout puts at the head of a result list as the choice of showing no location. getItem
 * and getItemId return fixed values, so callers read entries through getPois.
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
import java.util.List;

/**
 * 定位列表的适配器
 */
public class PoiListAdapter extends XBaseAdapter {
    
    public static final TroopBarPOI NONE_POI = new TroopBarPOI("-1", "", "不显示位置", 0, "", 0, "");

    protected LayoutInflater inflater;
    protected ArrayList<TroopBarPOI> pois = new ArrayList<>();
    protected TroopBarPOI selectedPoi;
    
    public PoiListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * @param pois 原始数据
     * @param selectedPoi    当前选中的poi
     */
    public void setPois(ArrayList<TroopBarPOI> pois, TroopBarPOI selectedPoi) {
        this.pois.clear();
        this.pois.addAll(pois);
        // A null selection leaves the previously stored selection in place instead of clearing it.
        if (selectedPoi != null) {
            // The selection is kept as a new TroopBarPOI built from the argument, so getView
            // matches rows with equals rather than by reference.
            this.selectedPoi = new TroopBarPOI(selectedPoi);
        }
    }

    public List<TroopBarPOI> getPois() {
        return pois;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return pois == null ? 0 : pois.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses QQStoryPoiListAdapter.ViewHolder, whose icon and name fields are reachable from
        // this package, because this class's own ViewHolder declares no fields.
        QQStoryPoiListAdapter.ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(2130903473, null);
            viewHolder = new QQStoryPoiListAdapter.ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(2131430191);
            viewHolder.nameView = (TextView) convertView.findViewById(2131430190);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QQStoryPoiListAdapter.ViewHolder) convertView.getTag();
        }

        TroopBarPOI poi = pois.get(position);
        viewHolder.nameView.setText(poi.name);
        // GONE removes the icon from the layout of every row except the one equal to the
        // selection.
        viewHolder.icon.setVisibility(poi.equals(selectedPoi) ? View.VISIBLE : View.GONE);

        // The POI name becomes the content description, and the row is made focusable so
        // accessibility services can reach it.
        convertView.setContentDescription(poi.name);
        convertView.setFocusable(true);
        convertView.setFocusableInTouchMode(true);

        return convertView;
    }

    public static class ViewHolder {
    }
}
