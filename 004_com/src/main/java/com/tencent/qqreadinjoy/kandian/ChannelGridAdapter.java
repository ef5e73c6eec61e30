/*
 * Supplies channel entries to a grid and binds each entry to one of two item layouts, chosen by
 * the viewType given at construction. The adapter keeps its own copies of the channel list and the
 * new-channel id list. Later changes to the caller's lists show only after setChannels or
 * setNewChannelIds. Positions up to fixedCount use the disabled text colour, and the selected
 * position is drawn blank on a move background, without its name or new badge.
 */
package com.tencent.qqreadinjoy.kandian;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqreadinjoy.struct.ChannelInfo;
import com.tencent.qqreadinjoy.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelGridAdapter extends BaseAdapter
{
  public static final int TYPE_CHANNEL = 1;
  public static final int TYPE_MORE_CHANNEL = 2;
  private List channels = new ArrayList();
  /**
   * -1 fixes no position; otherwise positions 0 through fixedCount inclusive are drawn disabled,
   * so 1 marks the first two.
   */
  private int fixedCount = -1;
  private LayoutInflater inflater;
  private List newChannelIds = new ArrayList();
  private Resources resources;
  private int selectedPosition = -1;
  /**
   * Every position reports this one type, so an instance produces only one of the two layouts.
   */
  private int viewType = 1;

  public ChannelGridAdapter(Context context, List channels, int viewType)
  {
    this.viewType = viewType;
    this.inflater = LayoutInflater.from(context);
    this.resources = context.getResources();
    this.channels.addAll(channels);
  }

  private void bindChannelItem(View view, int position)
  {
    TextView textView = (TextView)view.findViewById(R.id.item_text);
    String name = ((ChannelInfo)this.channels.get(position)).mChannelName;
    textView.setText(name);
    if (position <= this.fixedCount)
      textView.setTextColor(this.resources.getColor(R.color.readinjoy_channel_item_text_disable));
    else
      textView.setTextColor(this.resources.getColor(R.color.readinjoy_channel_item_text_normal));
    // The selected cell loses its text and takes the move background; every other cell gets its
    // name and the normal selector back, because views are reused.
    if (this.selectedPosition == position)
    {
      textView.setText("");
      textView.setBackgroundResource(R.drawable.qq_reading_select_bg_move);
    }
    else
    {
      textView.setText(name);
      textView.setBackgroundResource(R.drawable.readinjoy_channel_selector);
    }
  }

  private void bindNewBadge(View view, int position)
  {
    ImageView badgeView = (ImageView)view.findViewById(R.id.item_text_new);
    int channelId = ((ChannelInfo)this.channels.get(position)).mChannelID;
    // The badge appears only for channel ids in newChannelIds and never on the selected cell.
    if ((this.selectedPosition != position) && (this.newChannelIds.contains(Integer.valueOf(channelId))))
    {
      badgeView.setVisibility(View.VISIBLE);
      return;
    }
    badgeView.setVisibility(View.GONE);
  }

  @Override
  public int getCount()
  {
    int count = this.channels.size();
    if (count == 0)
      count = 0;
    return count;
  }

  @Override
  public Object getItem(int position)
  {
    return this.channels == null ? null : (ChannelInfo)this.channels.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public int getItemViewType(int position)
  {
    return this.viewType;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    switch (getItemViewType(position))
    {
    case 1:
      if (convertView == null)
        convertView = this.inflater.inflate(R.layout.readinjoy_channel_manager_item, null);
      bindChannelItem(convertView, position);
      break;
    case 2:
      if (convertView == null)
        convertView = this.inflater.inflate(R.layout.readinjoy_more_channel_manager_item, null);
      bindChannelItem(convertView, position);
      bindNewBadge(convertView, position);
      break;
    default:
      break;
    }
    return convertView;
  }

  public void setChannels(List channels)
  {
    // A null list is ignored and keeps the current channels.
    if (channels != null)
    {
      this.channels.clear();
      this.channels.addAll(channels);
      notifyDataSetChanged();
    }
  }

  public void setFixedCount(int fixedCount)
  {
    this.fixedCount = fixedCount;
  }

  public void setNewChannelIds(List channelIds)
  {
    // This does not notify the grid, so badges change only on the next rebind.
    if (channelIds != null)
    {
      this.newChannelIds.clear();
      this.newChannelIds.addAll(channelIds);
    }
  }

  public void setSelectedPosition(int position)
  {
    this.selectedPosition = position;
    // Rebinds every visible cell so the old selection is redrawn normally and the new one is
    // blanked.
    notifyDataSetChanged();
  }
}
