/*
 * Drags a view across the video chat screen using raw screen touch coordinates, which do not shift
 * as the view itself moves. A press records the start point and the view's state from the
 * activity. Each move shifts the view by the distance since the previous event, and a release
 * after a drag lets the activity pick and apply a final position.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.av.activity.VideoChatActivity;

public class DragTouchListener
	implements View.OnTouchListener
{
	int moveX;
	int moveY;
	int downX;
	int downY;
	int lastX;
	int lastY;
	int startState;
	boolean dragging;
	final VideoChatActivity activity;
	
	public DragTouchListener(VideoChatActivity vca)
	{
		this.activity = vca;
		this.lastX = 0;
		this.lastY = 0;
		this.downX = 0;
		this.downY = 0;
		this.moveX = 0;
		this.moveY = 0;
		this.startState = 0;
		this.dragging = false;
	}
	
  public boolean onTouch(View view, MotionEvent ev)
  {
    // Masking with 0xFF keeps only the action code: 0 is press, 1 is release, 2 is move.
    switch (ev.getAction() & 0xFF)
    {
    case 0: 
      this.lastX = ((int)ev.getRawX());
      this.lastY = ((int)ev.getRawY());
      
      this.downX = this.lastX;
      this.downY = this.lastY;
      this.startState = this.activity.getViewState(view);
      
      this.dragging = false;
      // Returning false leaves the press to the view's own touch handling.
      return false;
    case 1: 
      if (this.dragging)
      {
        int xPos = (int)ev.getRawX();
        int yPos = (int)ev.getRawY();
        int onX = xPos - this.lastX;
        int onY = yPos - this.lastY;
        this.activity.moveView(view, onX, onY);
        this.moveX = xPos;
        this.moveY = yPos;
        
        this.activity.dragPosition = this.activity.computeDragPosition(view, this.startState, this.downX, this.downY, this.moveX, this.moveY);
        
        this.activity.applyPosition(this.activity.dragPosition);
        
        // Turns the hint to the rotation last stored by OrientationChangeListener.
        this.activity.rotateHint(this.activity.lastRotation);
        // Returning true consumes a release that ended a drag, so the view's own handling does not
        // see it.
        return true;
      }
      break;
    case 2: 
      int xPos = (int)ev.getRawX();
      int yPos = (int)ev.getRawY();
      int onX = xPos - this.lastX;
      int onY = yPos - this.lastY;
      // a drag starts once the finger has moved more than 5 pixels from the down point
      if ((!this.dragging) && ((Math.abs(xPos - this.downX) > 5) || (Math.abs(yPos - this.downY) > 5)))
      {
        // Example: press at (100,100), then move to (104,106); the y distance of 6 exceeds 5, so
        // dragging starts.
        this.dragging = true;
        this.activity.isDragging = true;
        if ((this.activity.notifier != null) && (this.activity.notifier.isShowing())) {
          this.activity.timeoutTimer.cancel();
        }
      }
      if (this.activity.isDragging)
      {
        ImageView localImage = (ImageView)this.activity.findViewById(2131297666);
        if ((VideoChatActivity.mMute) && (this.activity.isSwapped)) {
          localImage.setVisibility(4);
        }
        if (((this.activity.isSwapped) && (!VideoChatActivity.mHideLocal)) || ((this.activity.showLocalBg) && (!this.activity.isSwapped)))
          view.setBackgroundDrawable(null);
      }
      // The view follows every move, even before the 5-pixel threshold turns dragging on.
      this.activity.moveView(view, onX, onY);
      this.lastX = xPos;
      this.lastY = yPos;
      break;
    }
    return false;
  }
}
