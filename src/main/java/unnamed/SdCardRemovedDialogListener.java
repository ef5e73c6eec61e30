package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.shortvideo.RecordActivity;

/** The record screen's error dialog (the card was removed): its button closes the screen. */
public class SdCardRemovedDialogListener implements DialogInterface.OnClickListener {
	private final RecordActivity activity;

	public SdCardRemovedDialogListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.releaseAndFinish();
	}
}
