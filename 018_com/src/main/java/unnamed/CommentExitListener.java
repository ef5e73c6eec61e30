/*
 * Dialog button listener for the comment page: a click with which equal to 1 returns RESULT_OK
 * with an empty intent and finishes the activity, while any other button value leaves the activity
 * open.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mobileqq.troop.homework.plugin.activity.TroopHWCommentActivity;

public class CommentExitListener implements DialogInterface.OnClickListener {

	protected final TroopHWCommentActivity activity;
	
	public CommentExitListener(final TroopHWCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 1) {
			Intent intent = new Intent();
	    	activity.setResult(Activity.RESULT_OK, intent);
	    	activity.finish();
		}
	}

}
