package com.tencent.mobileqq.troop.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views (of the open troop's member list) and the uin it currently shows.
 */
public class ViewHolder
{
  public ImageView avatar;
  public TextView subtitle;
  public String uin;
  public ImageView badge;
  public TextView title;
  public TextView tag;
  
  public ViewHolder() {}
}
