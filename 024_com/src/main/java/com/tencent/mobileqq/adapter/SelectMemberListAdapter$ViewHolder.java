/*
 * Caches the checkbox, avatar and name views of one contact row, plus the uin of the contact last
 * bound to it, so recycled rows skip view lookups.
 */
package com.tencent.mobileqq.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SelectMemberListAdapter$ViewHolder{
    public CheckBox checkBox;
    public ImageView avatar;
    public TextView nameView;
    public String uin;
    final SelectMemberListAdapter adapter;

    public SelectMemberListAdapter$ViewHolder(SelectMemberListAdapter paramSelectMemberListAdapter) {
        adapter = paramSelectMemberListAdapter;
    }
}
