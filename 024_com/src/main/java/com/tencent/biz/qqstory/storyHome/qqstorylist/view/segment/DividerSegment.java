/*
 * Divider row that adds one row while visible and none otherwise; it starts hidden, binds no data
 * and ignores setData.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;

/**
 * 分割线
 *
 */
public class DividerSegment extends SegmentView {


    public DividerSegment(Context context) {
        super(context);
        // Hidden until something sets visible, so getCount returns 0 at first.
        this.visible = false;
    }


    @Override
    public int getCount() {
        return visible ? 1 : 0;
    }


    @Override
    public String getKey() {
        return "DividerSegment";
    }


    @Override
    public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(2130970118, parent, false);
        return new BaseViewHolder(convertView);
    }


    @Override
    public View getView(int position, BaseViewHolder holder, ViewGroup parent) {
        return holder.getItemView();
    }


    @Override
    public void setData(Object data) {

    }
}
