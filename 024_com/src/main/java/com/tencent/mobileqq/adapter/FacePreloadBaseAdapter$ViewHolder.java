package com.tencent.mobileqq.adapter;

import android.widget.ImageView;

public class FacePreloadBaseAdapter$ViewHolder
{
  public ImageView avatarView;
  /**
   * An empty or null uin makes the scroll and decode passes skip this row.
   */
  public String uin;
  /** The FaceDecoder type of the row's face; a friend's (1) unless the row says otherwise. */
  public int type = 1;
}
