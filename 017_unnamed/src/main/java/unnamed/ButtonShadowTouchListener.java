/*
 * Gives the send button a pressed look by changing the shadow of the activity's tvBtnAha on touch
 * down and restoring it on release or cancel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.R;
import com.welveno.activities.LiteActivity;

public class ButtonShadowTouchListener implements View.OnTouchListener {

	final LiteActivity activity;
	
	public ButtonShadowTouchListener(LiteActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(v.getId() == R.id.btn_send) {
			switch(event.getAction())  
	        { 
	        case MotionEvent.ACTION_DOWN: 
	        	activity.tvBtnAha.setShadowLayer(0.2F, 0, -1, 0xff568ab5);
	        	break;
	        case MotionEvent.ACTION_UP:  
	        case MotionEvent.ACTION_CANCEL:  
	        	activity.tvBtnAha.setShadowLayer(0, 0, -1, 0x7f000000);
	            break;   
	        default: break;
	        } 

		}
		
        // Returning false leaves the event unconsumed, so the button's normal press and click
        // handling still runs.
        return false ;
	}

}
