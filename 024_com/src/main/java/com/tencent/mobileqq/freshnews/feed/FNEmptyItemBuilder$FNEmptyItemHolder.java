/*
 * View references for a row built by FNEmptyItemBuilder, kept as the row's tag for reuse.
 */
package com.tencent.mobileqq.freshnews.feed;

import android.widget.ImageView;
import android.widget.TextView;

public class FNEmptyItemBuilder$FNEmptyItemHolder
  extends FNBaseItemBuilder$FNBaseItemViewHolder
{
  public ImageView icon;
  public TextView subtitle;
  public TextView title;
}
