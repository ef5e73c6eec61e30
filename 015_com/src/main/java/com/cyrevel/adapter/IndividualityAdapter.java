/*
 * Shows a list of strings as rows of an Android list view, each row a TextView, with the row at
 * selectedIndex drawn as selected. setItems replaces the adapter's own list and refreshes the
 * view. getView reuses recycled rows and gives each new row the click listener passed in at
 * construction.
 */
package com.cyrevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.util.ArrayList;
import java.util.List;

public class IndividualityAdapter extends BaseAdapter {

    Context context ;
    List items = new ArrayList();
    View.OnClickListener itemClickListener ;
    /** The row that the screen marks as picked (-1: none). */
    public int selectedIndex = -1;

    public IndividualityAdapter(Context ctx , View.OnClickListener itemListener){
        context = ctx ;
        itemClickListener = itemListener;
    }
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null; with three items, position 3 returns null.
        return (items != null && position  <= (getCount() - 1)) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List items){
        // The caller's elements are copied into the adapter's own list, so later changes to the
        // caller's list are not shown until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView textView ;
        if(convertView == null ){
            convertView = LayoutInflater.from(context).inflate(R.layout.cyrevel_item , parent , false);
            textView = (TextView)convertView.findViewById(R.id.itemText);
            // The tag holds the TextView, so recycled rows skip findViewById.
            convertView.setTag(textView);
            // Only new rows get the listener here; recycled rows keep the one they already have.
            convertView.setOnClickListener(itemClickListener);
        }else{
           textView = (TextView)convertView.getTag();
        }
        String item = (String)getItem(position);
        textView.setText(item);
        textView.setContentDescription(item);
        // This is set on every bind because a recycled row may still be marked selected from the
        // position it showed before.
        convertView.setSelected(position == selectedIndex);
        return convertView;
    }

}
