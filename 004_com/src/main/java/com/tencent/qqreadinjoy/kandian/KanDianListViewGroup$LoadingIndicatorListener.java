/*
 * Callback that receives the KanDianListViewGroup whose loading indicator changed.
 */
package com.tencent.qqreadinjoy.kandian;

public abstract interface KanDianListViewGroup$LoadingIndicatorListener
{
  public abstract void onLoadingIndicatorChanged(KanDianListViewGroup paramKanDianListViewGroup);
}
