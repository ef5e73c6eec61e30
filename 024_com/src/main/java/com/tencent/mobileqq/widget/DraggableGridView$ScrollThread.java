/*
 * Background loop that, while stopped is false, sends the grid view's scrollHandler a message
 * about every 16 ms whose arg1 is a signed pixel offset, so auto-scrolling during a drag keeps
 * going until a caller sets stopped.
 */
package com.tencent.mobileqq.widget;

import android.os.Message;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.util.DisplayUtil;

class DraggableGridView$ScrollThread implements Runnable {
    volatile boolean stopped = true;
    private int direction;
    private DraggableGridView gridView;
    
    public DraggableGridView$ScrollThread(DraggableGridView gridView) {
        this.gridView = gridView;
    }
    
    /**
     * Changing direction resets the grid's drag state to 0. The loop is posted only when stopped,
     * so calls made while it runs just change the offset read on its next pass.
     */
    public void setDirection(int direction) {
        if (direction != this.direction) {
            DraggableGridView.setDragState(gridView, 0);
        }
        this.direction = direction;
        if (stopped) {
            stopped = false;
            ThreadManager.post(this, 8, null, true);
        }
    }
    
    @Override
    public void run() {
        while (!stopped) {
            int scrol_offset = 0;
            // Direction 1 gives the dip2px value of 10 and direction 2 its negative; any other
            // direction sends an offset of 0.
            if (direction == 1) {
                scrol_offset = DisplayUtil.dip2px(gridView.getContext(), 10.0f);
            } else if (direction == 2) {
                scrol_offset = -DisplayUtil.dip2px(gridView.getContext(), 10.0f);
            }
            Message message = new Message();
            message.arg1 = scrol_offset;
            gridView.scrollHandler.sendMessage(message);
            try {
                Thread.sleep(16);
            } catch (InterruptedException ex) {
    
            }
        }
    }
}
