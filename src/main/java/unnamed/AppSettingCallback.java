package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.activity.QlinkDefaultActivity;

/** The nearby-transfer start screen's location dialog: its other button closes the screen. */
public class AppSettingCallback implements DialogInterface.OnClickListener {
	private final QlinkDefaultActivity activity;

	public AppSettingCallback(QlinkDefaultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
