/*
 * Holds a short-video moment's text, thumbnail and icon views, set by content-view creation;
 * binding fills text and thumbnail but leaves the icon as inflated.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import android.widget.ImageView;
import android.widget.TextView;

public class ShortVideoMomentItemBuilder$ShortVideoViewHolder
  extends BaseMomentItemBuilder$MomentViewHolder
{
  public TextView contentText;
  public ImageView thumbImage;
  public ImageView iconImage;
  
  public ShortVideoMomentItemBuilder$ShortVideoViewHolder(ShortVideoMomentItemBuilder paramShortVideoMomentItemBuilder)
  {
    super(paramShortVideoMomentItemBuilder);
  }
}
