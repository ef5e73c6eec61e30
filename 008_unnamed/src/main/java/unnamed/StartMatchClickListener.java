package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.nearbyvideochat.data.AuthManager;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;

/**
 * Listener for the "Start match" button.
 */
public class StartMatchClickListener implements View.OnClickListener
{
	// Reference to parent Activity so we can read the match settings and call its methods
	final AVActivity activity;
	
	/**
	 * Constructor that stores reference to parent Activity.
	 * 
	 * @param activity The parent AVActivity
	 */
	public StartMatchClickListener(AVActivity activity) {
		this.activity = activity;
	}
	
	
	/**
	 * Called when user clicks the "Start match" button.
	 * 
	 * @param v The button view that was clicked
	 */
	@Override
	public void onClick(View v) {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPFsvl1fykiZFGARIWnptj7akSWAz7neWs1PiV4Q5H1bzfQsmerdtLLvuTL+bQck2gHczmhv+6C7vNBmHyi4JEQQb4YeHbxfMN9RpivwNvU5sv0iYcOonlrTuGDfqQgjjDY4BbxDZPJDQwEFvcnCXMFW");
		// No match starts while the session is blocked or paid; the funcall panel also stays as it
		// is.
		if (AuthManager.getAuthItem(1) != null) {
			// Ignore clicks in these session states
			return;
		}
		// Uses the gender, range and type currently stored on the activity.
		activity.changeUiMode(2);  // Start searching
		// Shows the panel only if it exists; the getter is called twice, so both calls must return
		// the same panel.
		if (activity.vipFullScreenView != null) {
			activity.vipFullScreenView.setVisibility(View.VISIBLE);  // Also show funcall panel
		}
	}
}
