/*
 * When a dialog is dismissed, waits 150 ms and then runs a KeyboardHideRunnable built from this
 * listener on the UI thread, posted through the activity's content view.
 */
package unnamed;

import android.content.DialogInterface;

import com.syteria.activities.QZoneSelectFriendActivity;

public class KeyboardDismissListener implements DialogInterface.OnDismissListener {
	public KeyboardDismissListener(QZoneSelectFriendActivity activity)
    {
    this.activity = activity;
    }
	 @Override
	 public void onDismiss(DialogInterface dialog) {
	        activity.findViewById(android.R.id.content).postDelayed(new KeyboardHideRunnable(this), 150L);
	 }
	 
	 final QZoneSelectFriendActivity activity;
	}
