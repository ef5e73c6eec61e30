/*
 * Two callbacks that report when picture loading starts and ends.
 */
package com.tencent.preview;

/** 加载进度条事件监听器 */
public abstract interface ViewFlowAdapter$LoadingSwitchListener
{
  public abstract void onLoadingEnd();

  public abstract void onLoadingStart();
}
