/*
 * Caches the views of one feed row so the adapter can rebind a recycled row without looking its
 * children up again. The adapter creates one per newly inflated row, stores it as the row's tag
 * and points item at the entry it binds; the activity reads that item on row clicks.
 */
package com.tencent.mobileqq.dating;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MsgBoxConcernedListAdapter$ViewHolder
{
  public ImageView deleteView;
  public ImageView faceView;
  public TextView fromView;
  /**
   * Replaced on every rebind, so it always names the entry the row shows now.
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
   * Every id must exist in the row layout; the face and delete ids are the same ones the
   * activity's onClick switches on.
   */
  public MsgBoxConcernedListAdapter$ViewHolder(View paramView)
  {
    this.faceView = ((ImageView)paramView.findViewById(2131368286));
    this.nickView = ((TextView)paramView.findViewById(2131368287));
    this.opView = ((TextView)paramView.findViewById(2131368288));
    this.timeView = ((TextView)paramView.findViewById(2131368289));
    this.titleView = ((TextView)paramView.findViewById(2131366099));
    this.picturesLayout = ((LinearLayout)paramView.findViewById(2131368291));
    this.contentView = ((TextView)paramView.findViewById(2131368290));
    this.fromView = ((TextView)paramView.findViewById(2131368299));
    this.deleteView = ((ImageView)paramView.findViewById(2131363919));
    // picture1 and picture3 are sized through their containers while picture2 is sized directly,
    // matching how bindPictures sets the sizes.
    this.picture1 = ((ImageView)paramView.findViewById(2131368293));
    this.topIcon = ((ImageView)paramView.findViewById(2131368294));
    this.picture2 = ((ImageView)paramView.findViewById(2131368295));
    this.picture3 = ((ImageView)paramView.findViewById(2131368297));
    this.picture3Container = paramView.findViewById(2131368296);
    this.picture1Container = paramView.findViewById(2131368292);
    this.pictureCountView = ((TextView)paramView.findViewById(2131368298));
  }
}
