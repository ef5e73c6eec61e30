/*
 * Drives a MovingView's animation on the handler's thread. Message 1 advances the view's scroller,
 * adds the change since the last step to the view's offsets, redraws and schedules itself again.
 * Message 2 stops the movement.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.MovingView;

public class MovingViewHandler extends Handler
{
    final MovingView movingView;

    public MovingViewHandler(MovingView movingView)
    {
        this.movingView = movingView;
    }

    @Override
    public void handleMessage(Message message)
    {
        if (message.what == 1)
        {
            // Messages that arrive while the view is being dragged or is not scrolling are dropped
            // without rescheduling, which ends the loop.
            if (movingView.scrolling && !movingView.dragging)
            {
                if (movingView.scroller.computeScrollOffset())
                {
                    int currX = movingView.scroller.getCurrX();
                    int currY = movingView.scroller.getCurrY();
                    // Deltas are measured from the last step: a last x of 100 and a current x of
                    // 112 add 12 to offsetX.
                    int dx = currX - movingView.lastX;
                    int dy = currY - movingView.lastY;
                    movingView.lastX = currX;
                    movingView.lastY = currY;
                    movingView.offsetX = dx + movingView.offsetX;
                    movingView.offsetY = dy + movingView.offsetY;
                    movingView.invalidate();
                    QLog.i("PhotoWallBackground", (new StringBuilder()).append("moving: dx ").append(dx).append(", dy = ").append(dy).toString());
                    // Re-posting every 40 ms gives about 25 steps a second until
                    // computeScrollOffset returns false.
                    movingView.handler.sendEmptyMessageDelayed(1, 40L);
                } else
                {
                    movingView.stopMoving();
                }
            }
        } else
        if (message.what == 2)
        {
            QLog.d("PhotoWallBackground", "MSG_START_ANIM");
            movingView.stopMoving();
            return;
        }
    }
}
