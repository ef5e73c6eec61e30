/*
 * Callbacks through which the feed list view reports a new centered item, expand state changes and
 * pulls past either end.
 */
package com.tencent.biz.pubaccount.readinjoy.view.fastweb.video;

public abstract interface FastWebVideoFeedsListView$ListViewEventListener
{
  public abstract void onItemChanged(Object paramObject);
  
  public abstract void onItemExpandChanged(Object paramObject, boolean paramBoolean);
  
  public abstract void onPullDown();
  
  public abstract void onPullUp();
}
