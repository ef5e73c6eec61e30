package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import android.view.View;

/**
 * Events from DiscoveryPromptController, delivered on the thread that calls into it.
 */
public interface DiscoveryPromptController$OnPromptEventCallback {
    /**
     * 当红点信息更新时
     *
     * @param info    当前的红点提示信息
     * @param hasInfo 是否有红点提示信息
     */
    void onRedDotInfoChanged(RedDotInfo info, boolean hasInfo);

    /**
     * 当提示被点击时
     */
    void onPromptClick(View promptView);

    /**
     * 当引导提示显示时
     */
    void onGuidePromptShow();
}
