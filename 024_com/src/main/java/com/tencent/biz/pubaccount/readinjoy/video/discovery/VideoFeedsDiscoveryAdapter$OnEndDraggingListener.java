/*
 * Receives the adapter's drag events, carrying the drag percent, header view and dragged row's
 * item.
 */
package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import android.view.View;

/**
 * 完成拖拽
 */
public interface VideoFeedsDiscoveryAdapter$OnEndDraggingListener {
    void onEndDragging(float percent, View headThumpView, DiscoveryInfo item);
}
