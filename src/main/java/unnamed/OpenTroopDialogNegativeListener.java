package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;

/** The cancel button of the open troop profile's quit dialog: closes it and stays in the troop. */
public class OpenTroopDialogNegativeListener implements DialogInterface.OnClickListener {
	final OpenTroopInfoActivity activity;

	public OpenTroopDialogNegativeListener(OpenTroopInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
