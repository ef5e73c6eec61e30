/*
 * Caches the child views of one list row so a recycled row can be rebound without looking them up
 * again. The adapter creates one when it inflates a row, stores it as the row's tag and fills item
 * on every bind; the activity reads item back when a row is clicked.
 */
package com.tencent.mobileqq.dating;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

public class MsgBoxConcernedListAdapter$ViewHolder
{
  public ImageView deleteView;
  public ImageView faceView;
  public TextView fromView;
  /**
   * Item currently bound to this row; replaced on every bind because rows are reused.
   */
  public MsgBoxConcernedListAdapter$ConcernItem item;
  public TextView nickView;
  public TextView opView;
  public ImageView picture1;
  public View picture1Container;
  public ImageView picture2;
  public ImageView picture3;
  public View picture3Container;
  public TextView pictureCountView;
  public LinearLayout picturesLayout;
  public TextView timeView;
  public TextView titleView;
  public ImageView topIcon;
  public TextView contentView;
  
  /**
   * Expects a row inflated from the concerned-list item layout; each child view is looked up by id
   * once here.
   */
  public MsgBoxConcernedListAdapter$ViewHolder(View rowView)
  {
    this.faceView = ((ImageView)rowView.findViewById(R.id.msgbox_concern_face));
    this.nickView = ((TextView)rowView.findViewById(R.id.msgbox_concern_nick));
    this.opView = ((TextView)rowView.findViewById(R.id.msgbox_concern_op));
    this.timeView = ((TextView)rowView.findViewById(R.id.msgbox_concern_time));
    this.titleView = ((TextView)rowView.findViewById(R.id.msgbox_concern_title));
    this.picturesLayout = ((LinearLayout)rowView.findViewById(R.id.msgbox_concern_pictures));
    this.contentView = ((TextView)rowView.findViewById(R.id.msgbox_concern_content));
    this.fromView = ((TextView)rowView.findViewById(R.id.msgbox_concern_from));
    this.deleteView = ((ImageView)rowView.findViewById(R.id.msgbox_concern_delete));
    this.picture1 = ((ImageView)rowView.findViewById(R.id.msgbox_concern_picture1));
    this.topIcon = ((ImageView)rowView.findViewById(R.id.msgbox_concern_top_icon));
    this.picture2 = ((ImageView)rowView.findViewById(R.id.msgbox_concern_picture2));
    this.picture3 = ((ImageView)rowView.findViewById(R.id.msgbox_concern_picture3));
    this.picture3Container = rowView.findViewById(R.id.msgbox_concern_picture3_container);
    this.picture1Container = rowView.findViewById(R.id.msgbox_concern_picture1_container);
    this.pictureCountView = ((TextView)rowView.findViewById(R.id.msgbox_concern_picture_count));
  }
}
