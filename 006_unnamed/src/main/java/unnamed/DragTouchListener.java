/*
 * Lets the user drag a view in the video chat activity with one finger, then snaps it into place
 * when the finger lifts. Down records the start point and a start offset fetched from the
 * activity. Each move shifts the view by its raw-coordinate delta and sets the activity's shared
 * drag flag. Up computes a snap position from the start and end points, stores it on the activity,
 * applies it and reapplies the current rotation.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.av.activity.VideoChatActivity;

public class DragTouchListener
implements View.OnTouchListener {
    final VideoChatActivity activity;
    /**
     * Set only once the finger moves more than 5 pixels from the down point; while it stays false,
     * lifting the finger snaps nothing.
     */
    boolean dragging;
    int currentX;
    int currentY;
    int downX;
    int downY;
    int lastX;
    int lastY;
    int startOffset;

    public DragTouchListener(VideoChatActivity activity) {
        this.activity = activity;
        this.lastX = 0;
        this.lastY = 0;
        this.downX = 0;
        this.downY = 0;
        this.currentX = 0;
        this.currentY = 0;
        this.startOffset = 0;
        this.dragging = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x;
        int y;
        // Masking with 255 strips the pointer index, so 0, 2 and 1 are down, move and up; any
        // other action, such as cancel, leaves the fields as they are and returns false.
        switch (motionEvent.getAction() & 255) {
            case 0: {
                this.lastX = (int)motionEvent.getRawX();
                this.lastY = (int)motionEvent.getRawY();
                this.downX = this.lastX;
                this.downY = this.lastY;
                this.startOffset = VideoChatActivity.getDragStartOffset(this.activity, view);
                this.dragging = false;
                break;
            }
            case 2: {
                x = (int)motionEvent.getRawX();
                y = (int)motionEvent.getRawY();
                // Deltas are taken from the previous event. The drag threshold is measured from the
                // down point, so slow moves still start a drag.
                int dx = x - this.lastX;
                int dy = y - this.lastY;
                // a move of more than 5 pixels from the down point starts a drag
                if (!this.dragging && (Math.abs(x - this.downX) > 5 || Math.abs(y - this.downY) > 5)) {
                    this.dragging = true;
                    this.activity.dragMoved = true;
                    if (this.activity.callSession != null) {
                        if (this.activity.callSession.isConnected()) {
                            this.activity.hideTipTimer.cancel();
                        }
                    }
                }
                if (this.activity.dragMoved) {
                    ImageView imageView = (ImageView)this.activity.findViewById(2131297863);
                    if (this.activity.dragIconHidden && this.activity.isSwapped) {
                        // 4 is View.INVISIBLE, so the icon is hidden but keeps its place in the
                        // layout.
                        imageView.setVisibility(4);
                    }
                    if (this.activity.isSwapped && !this.activity.tipsEnabled || this.activity.peerReady && !this.activity.isSwapped) {
                        view.setBackgroundDrawable(null);
                    }
                }
                // The view follows the finger even before the threshold is passed: down at
                // (100,200) then a move to (103,204) shifts it by (3,4) while dragging stays
                // false.
                VideoChatActivity.moveView(this.activity, view, dx, dy);
                this.lastX = x;
                this.lastY = y;
                break;
            }
            case 1: {
                if (!this.dragging) break;
                x = (int)motionEvent.getRawX();
                y = (int)motionEvent.getRawY();
                // The last stretch before lifting is applied first, so the snap is computed from
                // where the finger really ended.
                VideoChatActivity.moveView(this.activity, view, x - this.lastX, y - this.lastY);
                this.currentX = x;
                this.currentY = y;
                this.activity.snapPosition = VideoChatActivity.computeSnapPosition(this.activity, view, this.startOffset, this.downX, this.downY, this.currentX, this.currentY);
                this.activity.applyDragOffset(this.activity.snapPosition);
                this.activity.updateRotation(this.activity.rotation);
                return true;
            }
        }
        // Down and move also end here, so only the up that ends a drag consumes its event.
        return false;
    }
}
