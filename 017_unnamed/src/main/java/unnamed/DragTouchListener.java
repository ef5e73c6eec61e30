/*
 * Lets the user drag a view with a finger. When a drag ends, the view snaps to a computed position
 * and its layout is reapplied on the activity. On down the start point is recorded. On move the
 * view shifts by the delta from the previous event, and the activity is marked as dragging once
 * the finger passes the threshold. On up after a drag the flag is cleared, the snap position is
 * stored, and setViewPosition is called with a flag chosen from the swapped and enabled-video
 * fields.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.video.activity.VideoChatActivity;

public class DragTouchListener implements View.OnTouchListener {
	public DragTouchListener(VideoChatActivity activity) {
		this.activity = activity;
	}
    /**
     * Raw screen coordinates of the previous event; raw values are used because the dragged view
     * itself moves, so view-local coordinates would shift under the finger.
     */
    int lastX;
    int lastY;
    /**
     * Fixed start point of the gesture, used only for the drag threshold test.
     */
    int downX;
    int downY;
    boolean dragging;
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: 
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
            downX = lastX;
            downY = lastY;
            dragging = false;
            break;
        case MotionEvent.ACTION_MOVE: 
            // Example: lastX 100 and raw X now 108 give dx 8, so the view moves 8 pixels and lastX
            // becomes 108.
            int dx = (int) event.getRawX() - lastX;
            int dy = (int) event.getRawY() - lastY;
            // a move of more than 5 pixels from the down point starts a drag
            if (!dragging && (Math.abs((int) event.getRawX() - downX) > 5 || Math.abs((int) event.getRawY() - downY) > 5)) {
                dragging = true;
                VideoChatActivity.setDragging(activity, true);
            }
            // Runs on every move, including before the threshold is passed, so small movements
            // still shift the view.
            VideoChatActivity.moveView(activity, v, dx, dy);
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP: 
                if (dragging) {
                    VideoChatActivity.setDragging(activity, false);
                    // The snap position must be stored first, because each setViewPosition call
                    // below reads it back through getCurrentPosition.
                    VideoChatActivity.setCurrentPosition(activity, VideoChatActivity.computeSnapPosition(activity, v));
                    if (activity.swapped) {
                        if (activity.localVideoEnabled) {
                            activity.setViewPosition(false, false, VideoChatActivity.getCurrentPosition(activity));
                        } else {
                            activity.setViewPosition(false, true, VideoChatActivity.getCurrentPosition(activity));
                        }
                    } else {
                        if (activity.remoteEnabled) {
                            activity.setViewPosition(false, true, VideoChatActivity.getCurrentPosition(activity));
                        } else {
                            activity.setViewPosition(false, false, VideoChatActivity.getCurrentPosition(activity));
                        }
                    
                    }
                
                    // Consuming the up event only after a drag keeps the view's own click handling
                    // from firing when a drag ends.
                    return true;
                }
                break;
        }
        return false;
    }
    
    final VideoChatActivity activity;
}
