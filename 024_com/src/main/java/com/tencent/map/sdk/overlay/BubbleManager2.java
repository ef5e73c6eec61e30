/*
 * Contract for bubbles identified by the int id addBubble returns; remove and update report
 * success as a boolean.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.BubbleOptions;

import java.util.List;

public interface BubbleManager2 {
    int addBubble(BubbleOptions bubbleOption, BubbleListener bubbleClickListener);

    void clearBubbles();

    List<Integer> getBubbleIds();

    boolean hasBubble(int id);

    boolean removeBubble(int id);

    boolean updateBubble(int id, BubbleOptions newBubbleOptions);
}
