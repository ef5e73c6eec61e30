package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.qwallet.QWalletCameraPreActivity;

/** The prompt after the short video library's download: restart QQ now, so that the library takes effect. */
public class RestartConfirmListener implements DialogInterface.OnClickListener {
	final QWalletCameraPreActivity activity;

	public RestartConfirmListener(QWalletCameraPreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
