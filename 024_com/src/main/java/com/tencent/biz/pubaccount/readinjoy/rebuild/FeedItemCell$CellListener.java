/*
 * Callback through which a cell's components pass the touched view and a map of event data.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.view.View;

import java.util.Map;

public abstract interface FeedItemCell$CellListener
{
  public abstract void onCellEvent(View paramView, Map<String, Object> paramMap);
}
