package com.tencent.qqreadinjoy.kandian;

/**
 * 频道变化的监听器
 */
public interface ChannelNavigationView$ChannelNavigationViewListener {

    /**
     * 当频道导航选择发生变化
     * @param selected 选中值
     * @param old 原始值
     * @param source 变化原因
     */
    void onSelectionChanged(int selected, int old, int source);
}
