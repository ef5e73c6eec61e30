package com.tencent.mobileqq.scanfu.view;

/**
 * 预热活动UI交互
 */
public interface PreheatActivityView$OnFormalStartCallback
{
    /**
     * 预热开席，正式开始
     */
    void onFormalStart();
}
