package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** "Open on the web" in the QZone prompt: it opens the web page and is not asked again. */
public class QZoneSyncConfirmListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;
	final SharedPreferences prefs;

	public QZoneSyncConfirmListener(FriendProfileActivity activity, SharedPreferences prefs) {
		this.activity = activity;
		this.prefs = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		prefs.edit().putBoolean("SC.IsCallQZone.NO.Toast", true).commit();
		dialog.dismiss();
		activity.openQZoneWeb();
	}
}
