/*
 * Gives list adapters shared scaffolding. It inflates and reuses a blank row and a loading row,
 * keeps a state value set by callers, and holds the item and item-view click listeners. release
 * and setData do nothing here, so subclasses supply their own behaviour.
 */
package com.tencent.qqreadinjoy.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.qqreadinjoy.R;

import java.util.List;

public abstract class ReadInJoyBaseAdapter
  extends BaseAdapter
{
  public static final int TYPE_BLANK = 0;
  public static final int TYPE_LOADING = 1;
  public static final int EXTRA_TYPE_COUNT = 1;
  protected int state;
  protected LayoutInflater inflater;
  protected ReadInJoyBaseAdapter$OnItemClickListener onItemClickListener;
  protected ReadInJoyBaseAdapter$OnItemViewClickListener onItemViewClickListener;
  
  public ReadInJoyBaseAdapter(LayoutInflater inflater)
  {
    this.inflater = inflater;
  }
  
  public View getBlankView(int position, View convertView, ViewGroup parent)
  {
    // A recycled convertView is reused without inflating; a holder is attached only if the view
    // has no tag yet.
    View view = convertView;
    if (convertView == null) {
      view = this.inflater.inflate(R.layout.qqreadinjoy_listview_blank_view, null);
    }
    if ((ReadInJoyBaseAdapter$ViewHolder)view.getTag() == null) {
      view.setTag(new ReadInJoyBaseAdapter$BlankViewHolder());
    }
    return view;
  }
  
  public View getLoadingView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    if (convertView == null) {
      view = this.inflater.inflate(R.layout.qqreadinjoy_listview_loading_view, null);
    }
    // The row and its label are stretched to the parent's measured height so the loading view
    // fills the list. Before the parent is measured this height is 0.
    view.setMinimumHeight(parent.getMeasuredHeight());
    view.findViewById(R.id.loading_label).setMinimumHeight(parent.getMeasuredHeight());
    if ((ReadInJoyBaseAdapter$ViewHolder)view.getTag() == null) {
      view.setTag(new ReadInJoyBaseAdapter$LoadingViewHolder());
    }
    return view;
  }
  
  public void release() {}
  
  public void setState(int state)
  {
    this.state = state;
  }
  
  public void setOnItemClickListener(ReadInJoyBaseAdapter$OnItemClickListener listener)
  {
    this.onItemClickListener = listener;
  }
  
  public ReadInJoyBaseAdapter$OnItemClickListener getOnItemClickListener()
  {
    return this.onItemClickListener;
  }

  public void setOnItemViewClickListener(ReadInJoyBaseAdapter$OnItemViewClickListener listener)
  {
    this.onItemViewClickListener = listener;
  }
  
  public void setData(List list) {}
}
