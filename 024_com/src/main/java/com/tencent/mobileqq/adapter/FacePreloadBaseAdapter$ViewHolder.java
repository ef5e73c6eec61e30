/*
 * Row tag pairing an avatar view with the uin whose face it shows.
 */
package com.tencent.mobileqq.adapter;

import android.widget.ImageView;

public class FacePreloadBaseAdapter$ViewHolder
{
  public ImageView avatarView;
  public String uin;
}
