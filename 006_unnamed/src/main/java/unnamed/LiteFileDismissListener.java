/*
 * When the dialog button is clicked, runs the activity's confirm handler and then dismisses the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.welveno.activities.LiteFileActivity;

public class LiteFileDismissListener implements android.content.DialogInterface.OnClickListener {

	final LiteFileActivity activity;
	
	public LiteFileDismissListener(LiteFileActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LiteFileActivity.handleConfirm(activity);
		dialog.dismiss();
	}

}
