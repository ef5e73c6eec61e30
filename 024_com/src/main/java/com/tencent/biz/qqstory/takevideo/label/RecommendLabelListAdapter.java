/*
 * List adapter that shows each recommended label as a row prefixed with '#'. When no view is
 * recycled, getView inflates a row and wraps it in a BaseViewHolder; otherwise it takes the holder
 * from the recycled view's tag. bindView then fills in the text.
 */
package com.tencent.biz.qqstory.takevideo.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;

import java.util.List;

public class RecommendLabelListAdapter extends BaseAdapter {

    private List<String> labels;

    private Context context;

    @Override
    public int getCount() {
        // A null labels list yields zero rows, so getView and getItem are not asked for any
        // position.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with its label when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.v7, parent, false);
            holder = new BaseViewHolder(convertView);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return holder.getItemView();
    }

    private void bindView(BaseViewHolder holder, int position) {
        TextView textView = (TextView) holder.getView(R.id.hmv);
        textView.setText("#" + labels.get(position));
    }

}
