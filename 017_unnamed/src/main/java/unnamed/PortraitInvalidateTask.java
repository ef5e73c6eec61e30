/*
 * Runnable that asks its PortraitImageview to redraw; postInvalidate may be called from any
 * thread.
 */
package unnamed;

import com.tencent.mobileqq.activity.PortraitImageview;

public class PortraitInvalidateTask implements Runnable {
    final PortraitImageview view;

    public PortraitInvalidateTask(PortraitImageview view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.postInvalidate();
    }
}
