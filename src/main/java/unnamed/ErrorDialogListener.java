package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.PTVGuideActivity;

/** The guide's video can't play: confirming the error closes the guide (on to the next page). */
public class ErrorDialogListener implements DialogInterface.OnClickListener {
	final PTVGuideActivity activity;

	public ErrorDialogListener(PTVGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
