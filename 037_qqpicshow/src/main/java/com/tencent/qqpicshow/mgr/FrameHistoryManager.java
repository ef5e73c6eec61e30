/*
 * Returns the ids of the frames to show as history. It takes the frame list from FrameManager and
 * keeps at most MAX_FRAME_HISTORY_SIZE entries.
 */
package com.tencent.qqpicshow.mgr;

import com.tencent.qqpicshow.model.FrameManager;

import java.util.List;

public class FrameHistoryManager {

    private static final int MAX_FRAME_HISTORY_SIZE = 3;
    private static FrameHistoryManager _instance;

    private FrameHistoryManager() {
    }

    public static FrameHistoryManager getInstance() {
        if (_instance == null) {
            _instance = new FrameHistoryManager();
        }
        return _instance;
    }

    public void update(int id) {

    }

    public List<Integer> getAllIds() {
        List<Integer> orders = FrameManager.getInstance().getRandomFrames();
        // For example, five frames from getRandomFrames are cut to the first three. The result is
        // a subList view of the list that was returned.
        if (orders.size() > MAX_FRAME_HISTORY_SIZE) {
            orders = orders.subList(0, MAX_FRAME_HISTORY_SIZE);
        }

        return orders;
    }
}
