/*
 * Holds one note row's name, comment, avatar and checkbox views plus the row itself, so getView
 * can bind recycled rows without repeated lookups.
 */
package com.tencent.mobileqq.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SmartNoteListAdapter$ViewHolder{
    public TextView nameView;
    public ImageView avatar;
    public TextView statusView;
    public CheckBox checkBox;
    public View itemView;
    final SmartNoteListAdapter adapter;

    public SmartNoteListAdapter$ViewHolder(SmartNoteListAdapter paramSmartNoteListAdapter) {
        adapter = paramSmartNoteListAdapter;
    }
}
