/*
 * Fills a grid of color cells from an array of strings, each holding a color code and a label
 * joined by an underscore. Callers replace the whole array and the selected index through
 * updateColors, which triggers a redraw. getView then inflates a cell or reuses one, sizes the
 * swatch to the cell dimensions given at construction, and highlights only the cell whose position
 * equals the selected index.
 */
package com.cyrevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrevel.R;
import com.cyrevel.activity.ColorView;

public class ColorGridAdapter extends BaseAdapter{
    Context context ;
    String[] colors ;
    /**
     * Compared against each position in getView; an index outside the array highlights no cell.
     */
    int selectedPosition;
    int cellWidth;
    int cellHeight;
    public ColorGridAdapter( Context ctx , int cellWidth , int cellHeight){
        context = ctx ;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }
    @Override
    public int getCount() {
        return colors != null ? colors.length : 0 ;
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no array is set or for positions past the end, and getView then
        // leaves the reused cell's old content as it was.
        return (colors != null && position <= (colors.length - 1)) ? colors[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public void updateColors(String[] colors , int selectedPosition){
        this.colors = colors;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorGridAdapter$ViewHolder holder ;
        if(convertView == null ){
            holder = new ColorGridAdapter$ViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.cyrevel_color_cell , parent , false);
            holder.colorView = (ColorView)convertView.findViewById(R.id.colorView);
            holder.text = (TextView)convertView. findViewById(R.id.colorText);
            convertView.setTag(holder);
        }else{
            holder = (ColorGridAdapter$ViewHolder)convertView.getTag();
        }
        String item = (String)getItem(position);
        if(item != null ){
            // Each entry needs an underscore with text after it, otherwise item2s[1] throws, and
            // the part before it must be a format that Color.parseColor accepts.
            String[] item2s = item.split("_");             //例如  #000000_文字框
            holder.colorView.setColorAndWidth(Color.parseColor(item2s[0]) , cellWidth , cellHeight);
            holder.colorView.requestLayout();
            holder.text.setText(item2s[1]);


            // Both branches set the background and the description, so a recycled view never keeps
            // the highlight of a cell it showed earlier.
            if(selectedPosition == position){
                holder.colorView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selection));
                // The selected cell gets a fixed prefix on its description, so its spoken text
                // differs from the unselected cells.
                holder.colorView.setContentDescription("选中"+item2s[1]);
            }else{
                holder.colorView.setBackgroundDrawable(null);
                holder.colorView.setContentDescription(item2s[1]);
            }
        }
        return convertView;
    }

}
