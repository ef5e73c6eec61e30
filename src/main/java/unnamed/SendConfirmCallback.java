package unnamed;

import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.vashealth.PhotoSelectActivity;

/**
 * The health photo picker asked before sending large photos over a mobile network: confirming
 * sends them, cancelling gives the confirm button back.
 */
public class SendConfirmCallback implements FMDialogUtil.FMDialogInterface {
	final PhotoSelectActivity activity;

	public SendConfirmCallback(PhotoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.sendPhotos();
	}

	@Override
	public void onCancel() {
		PhotoSelectActivity.getConfirmButton(activity).setClickable(true);
	}
}
