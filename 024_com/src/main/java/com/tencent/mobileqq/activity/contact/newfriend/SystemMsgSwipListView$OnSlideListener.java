/*
 * Callbacks fired when a slide-detecting list's item slides open or closed, each given the list,
 * the item view and an int.
 */
package com.tencent.mobileqq.activity.contact.newfriend;

import android.view.View;

import com.tencent.mobileqq.widget.SlideDetectListView;

public abstract interface SystemMsgSwipListView$OnSlideListener
{
  public abstract void onSlideClose(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt);
  
  public abstract void onSlideOpen(SlideDetectListView paramSlideDetectListView, View paramView, int paramInt);
}
