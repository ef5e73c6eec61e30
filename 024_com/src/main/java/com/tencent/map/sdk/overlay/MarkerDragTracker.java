package com.tencent.map.sdk.overlay;

import android.view.MotionEvent;

/**
 * Drag handling contract used by the map view's touch pipeline.
 */
public interface MarkerDragTracker {
    /**
     * 根据id确定拖动的地图标注
     *
     * @param id 标注Id
     */
    void startDrag(String id);

    /**
     * 重置状态.
     */
    void reset();

    /**
     * 地图上触摸事件的处理，用于拖动标注。
     *
     * @param event 触屏事件
     */
    void onTouchEvent(MotionEvent event);
}
