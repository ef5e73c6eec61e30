/*
 * Supplies the grid of widget choices for QZoneWidgetSettingActivity. setData passes in the list
 * of names and the position to mark as selected. getView reuses item views through a
 * WidgetItemHolder stored as the view's tag, sizes each item to a square, sets the name and icon,
 * and shows the check mark on the selected position only. Icons come from the owning activity's
 * setWidgetIcon through access$600.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.syteria.component.widget.ExtendGridView;

import java.util.ArrayList;

import unnamed.WidgetItemHolder;

public class QZoneWidgetSettingActivity$WidgetListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<String> widgetNames;
    final QZoneWidgetSettingActivity activity;
    /**
     * A position no item has, such as -1, leaves every check mark hidden.
     */
    private int selectedIndex = 0;
    private ExtendGridView gridView;

    public QZoneWidgetSettingActivity$WidgetListAdapter(QZoneWidgetSettingActivity mainActivity, Context context, ExtendGridView gridView) {
        this.activity = mainActivity;
        this.inflater = LayoutInflater.from(context);
        this.gridView = gridView;
    }

    /**
     * Only the fields are replaced; the grid does not refresh unless this runs before setAdapter
     * or notifyDataSetChanged is called.
     */
    public void setData(ArrayList<String> widgetNames, int selectedIndex) {
        this.widgetNames = widgetNames;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no views.
        return widgetNames != null ? widgetNames.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return widgetNames != null ? widgetNames.get(index) : null;
    }

    @Override
    public long getItemId(int id) {
        // The position itself is the id.
        return widgetNames != null ? id : 0L;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        WidgetItemHolder holder;
        if (view == null) {
            // Inflated with a null parent, so any layout params from the XML root are not kept;
            // the code below sets sizes itself.
            view = inflater.inflate(R.layout.xx_widget_setting_item, null);
            holder = new WidgetItemHolder(this);
            holder.icon = ((ImageView)view.findViewById(R.id.widget_setting_item_icon));
            holder.frame = ((ImageView)view.findViewById(R.id.widget_setting_item_frame));
            holder.container = view.findViewById(R.id.widget_setting_item_container);
            holder.nameText = ((TextView)view.findViewById(R.id.widget_setting_item_name));
            holder.checkMark = ((ImageView)view.findViewById(R.id.widget_setting_item_check));
            view.setTag(holder);
        } else {
            // The holder stored in the first branch lets a recycled view skip every findViewById
            // call.
            holder = (WidgetItemHolder)view.getTag();
        }
        // Every item view is a square sized to the grid's item width
        int itemWidth = gridView.getItemWidth();
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        // Existing RelativeLayout params are resized in place; any other kind, or none, is
        // replaced with new RelativeLayout params.
        if ((params != null) && ((params instanceof RelativeLayout.LayoutParams))) {
            params.width = itemWidth;
            params.height = itemWidth;
        } else {
            params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        }
        holder.container.setLayoutParams(params);

        params = holder.icon.getLayoutParams();
        if ((params != null) && ((params instanceof RelativeLayout.LayoutParams))) {
            params.width = itemWidth;
            params.height = itemWidth;
        } else {
            params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        }
        holder.icon.setLayoutParams(params);

        params = holder.frame.getLayoutParams();
        if ((params != null) && ((params instanceof RelativeLayout.LayoutParams))) {
            params.width = itemWidth;
            params.height = itemWidth;
        } else {
            params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
        }

        holder.frame.setLayoutParams(params);
        String widgetName = (String)getItem(index);
        holder.nameText.setText(widgetName);
        // Icon choice depends on the activity's showWidget flag, so items drawn after that flag
        // changes pick it up.
        QZoneWidgetSettingActivity.access$600(this.activity, holder.icon, widgetName);
        // The check mark uses INVISIBLE rather than GONE so the item keeps the same layout whether
        // or not it is selected.
        if (index == selectedIndex) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
