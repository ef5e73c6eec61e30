/*
 * Holder for a troop or discussion row. It adds name, member-count, icon and time views plus
 * selection and position fields to the base holder.
 */
package com.tencent.mobileqq.adapter.contacts;

import android.widget.ImageView;
import android.widget.TextView;

public class BuddyListTroop$TroopDisChildTag
  extends BuddyListItem$ViewTag
{
  public TextView nameView;
  public boolean selected;
  public int position;
  public ImageView iconView;
  public TextView countView;
  public ImageView extraIconView;
  public TextView timeView;
  public ImageView tailIconView;
}
