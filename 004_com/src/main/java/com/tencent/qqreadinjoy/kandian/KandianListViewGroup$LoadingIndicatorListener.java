/*
 * Callback that receives the KandianListViewGroup whose loading indicator changed.
 */
package com.tencent.qqreadinjoy.kandian;

public abstract interface KandianListViewGroup$LoadingIndicatorListener
{
  public abstract void onLoadingIndicatorChanged(KandianListViewGroup paramKandianListViewGroup);
}
