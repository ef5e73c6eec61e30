/*
 * Feeds the horizontal tab strip one row per app info, each row built in code as a fixed-width
 * container holding an icon. getView reuses recycled rows through the holder kept in the view's
 * tag, then asks the app center for the icon by key and hands the holder to a callback. setItems
 * replaces the whole list and redraws.
 */
package com.tencent.mobileqq.ark;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.activity.aio.AIOUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArkAiAppPanelTabIconCallback;

public class ArkAiAppPanel$ArkInputPanelTabAdapter extends BaseAdapter
{
  final ArkAiAppPanel panel;
  private Context context;
  private List<ArkAiInfo> items;

  public ArkAiAppPanel$ArkInputPanelTabAdapter(ArkAiAppPanel panel, Context context)
  {
    this.panel = panel;
    this.context = context;
    // The adapter owns its own list, and setItems copies the entries in, so later changes to the
    // caller's list do not show up here.
    this.items = new ArrayList<>();
  }
  
  public void setItems(List<ArkAiInfo> list)
  {
    this.items.clear();
    this.items.addAll(list);
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  public ArkAiInfo getItemInfo(int position)
  {
    // Out-of-range positions give null instead of throwing, so getItem and getView accept any
    // index.
    if ((position < 0) || (position >= this.items.size())) {
      return null;
    }
    return this.items.get(position);
  }
  
  @Override
  public Object getItem(int position)
  {
    return getItemInfo(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ArkAiAppPanel$ArkInputPanelTabAdapter$ViewHolder holder;
    // A fresh row is built only when there is no recycled view, and its holder goes into the tag
    // for the else branch to read back.
    if (convertView == null)
    {
      holder = new ArkAiAppPanel$ArkInputPanelTabAdapter$ViewHolder(this);
      holder.container = new RelativeLayout(this.context);
      holder.container.setBackgroundResource(2130843170);
      ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(AIOUtils.dp2px(50.0F, this.context.getResources()), -1);
      holder.container.setLayoutParams(containerParams);
      holder.icon = new ImageView(this.context);
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(AIOUtils.dp2px(28.0F, this.context.getResources()), AIOUtils.dp2px(25.0F, this.context.getResources()));
      iconParams.addRule(13);
      holder.container.addView(holder.icon, iconParams);
      convertView = holder.container;
      convertView.setTag(holder);
    }
    else
    {
      holder = (ArkAiAppPanel$ArkInputPanelTabAdapter$ViewHolder)convertView.getTag();
    }
    ArkAiInfo info = getItemInfo(position);
    // Rows with no info or no icon key request nothing and keep whatever image their reused holder
    // already shows.
    if ((info != null) && (!TextUtils.isEmpty(info.iconKey)))
    {
      ArkAppCenter.getAppIcon(info.iconKey, new ArkAiAppPanelTabIconCallback(this, holder));
    }
    return convertView;
  }
}
