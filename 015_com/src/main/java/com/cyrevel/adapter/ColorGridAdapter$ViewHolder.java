/*
 * Caches the color swatch and label views of one grid cell so that getView can reuse them without
 * looking them up again.
 */
package com.cyrevel.adapter;

import android.widget.TextView;

import com.cyrevel.activity.ColorView;

public class ColorGridAdapter$ViewHolder{
    ColorView colorView;
    TextView text;
    final com.cyrevel.adapter.ColorGridAdapter adapter ;
    
    public ColorGridAdapter$ViewHolder(ColorGridAdapter adapter){
        super();
        this.adapter = adapter;
    }
}
