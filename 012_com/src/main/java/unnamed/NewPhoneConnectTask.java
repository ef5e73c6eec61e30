/*
 * Logs, then asks NewPhoneConnectActivity to retry the connection for the activity held by the
 * given ConnectCancelDialogInfo. The dialog passed in must be non-null, because run() reads its
 * activity field.
 */
package unnamed;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

class NewPhoneConnectTask implements Runnable {

	final ConnectCancelDialogInfo dialog;

	NewPhoneConnectTask(ConnectCancelDialogInfo dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance()
				.log(this,
				"+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgaqqfmUHhP4J8sDuOf3rl93Mrzw2jthHJuSuVKUgbKQaqvFxWsuBApORB9G6mVypADXEgXNXLXBSmvCyYT5vSBFxDsL6P6K62CcRtX1I3/DdaielkdWYGP6U/CYofwWK10=");
		NewPhoneConnectActivity.invokeRetryConnect(dialog.activity);
	}

}
