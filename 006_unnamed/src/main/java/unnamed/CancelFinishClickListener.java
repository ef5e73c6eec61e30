/*
 * Dialog button handler that closes the select-friend activity with RESULT_CANCELED. It ignores
 * which button was pressed, so the caller gets a cancel result either way.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.syteria.activities.QZoneSelectFriendActivity;

public class CancelFinishClickListener implements android.content.DialogInterface.OnClickListener {
	public CancelFinishClickListener(QZoneSelectFriendActivity activity)
    {
    this.activity = activity;
    
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The result is set before finish so that it is delivered to the calling activity.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
    final QZoneSelectFriendActivity activity;
}
