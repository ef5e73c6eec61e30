/*
 * Touch listener for an overlay on the member list that reports the moment a finger lifts to the
 * activity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.activity.TroopMemberListActivity;

public class ActionUpTouchListener implements View.OnTouchListener {
	final TroopMemberListActivity activity;
	public ActionUpTouchListener(TroopMemberListActivity activity) {
		this.activity = activity;
	}
	  public boolean onTouch(View v, MotionEvent event) {
	      // Action value 1 is MotionEvent.ACTION_UP, so down and move events never reach the
	      // handler.
	      if (event.getAction() == 1) {
	        this.activity.handleOverlayTouchUp();
	      }
	      // Returning true consumes every touch event, so views beneath the overlay never receive
	      // it.
	      return true;
	    }
}
