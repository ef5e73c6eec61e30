/*
 * Contract for feed views that take a data object and a cell listener.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

public abstract interface ComponentView
{
  public abstract void bindData(Object paramObject);
  
  public abstract void setCellListener(FeedItemCell$CellListener paramCellListener);
}
