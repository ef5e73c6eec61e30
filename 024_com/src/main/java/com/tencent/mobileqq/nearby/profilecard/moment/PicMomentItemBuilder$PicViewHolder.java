/*
 * Holds one picture moment's text and thumbnail views, set when the builder creates the content
 * view and read when binding it.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import android.widget.ImageView;
import android.widget.TextView;

public class PicMomentItemBuilder$PicViewHolder
  extends BaseMomentItemBuilder$MomentViewHolder
{
  public TextView contentText;
  public ImageView thumbImage;
  
  public PicMomentItemBuilder$PicViewHolder(PicMomentItemBuilder paramPicMomentItemBuilder)
  {
    super(paramPicMomentItemBuilder);
  }
}
