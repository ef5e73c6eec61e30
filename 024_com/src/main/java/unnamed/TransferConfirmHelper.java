package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.NetworkUtil;

/**
 * Before the data line sends or receives again off Wi-Fi, asks whether to go on over the mobile
 * network; on Wi-Fi it asks nothing.
 */
public class TransferConfirmHelper {
	public static void confirmTransfer(boolean isSend, Activity activity, final ResumeTransferCallback callback) {
		if (NetworkUtil.isWifiConnected(activity)) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(isSend ? R.string.dataline_sending : R.string.dataline_receiving)
				.setMessage(R.string.dataline_no_wifi_confirm)
				.setPositiveButton(R.string.lite_share_confirm_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirm();
					}
				})
				.setNegativeButton(R.string.lite_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancel();
					}
				})
				.show();
	}
}
