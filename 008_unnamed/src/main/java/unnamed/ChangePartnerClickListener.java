package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;

/**
 * Listener for the "Change partner" button.
 */
public class ChangePartnerClickListener implements View.OnClickListener
{
	// Reference to parent Activity so we can access mVideoController and its methods
	final AVActivity activity;
	
	/**
	 * Constructor that stores reference to parent Activity.
	 * 
	 * @param activity The parent AVActivity
	 */
	public ChangePartnerClickListener(AVActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Called when user clicks the "Change partner" button.
	 * 
	 * This method:
	 * 1. Reports the matched user with code 110
	 * 2. Restarts the matching process
	 * 3. Records the "change" event
	 * 
	 * @param v The button view that was clicked
	 */
	@Override
	public void onClick(View v) {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHczmhv+6C7vEJgHl4JYzBG18peV1db+0MFO46SLvZUHcuUjl7XUDEbWk3emsxcDA0+OrwXDkcQMwntp40sWEkZ");
		// Reports the current partner only if there is one; matching restarts either way.
		if (activity.videoController.matchedUser != null) {
			activity.videoController.reportUser(activity.videoController.matchedUser.uin, 110);
		}
		// Restarting does not wait on the report call above.
		activity.videoController.setUiMode(3, 1);  // Start matching again
		activity.videoController.reportAction("change");  // Log the "change partner" event
	}
}
