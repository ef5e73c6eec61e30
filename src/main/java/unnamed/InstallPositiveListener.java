package unnamed;

import android.content.DialogInterface;

import com.tencent.sc.activity.NoDisplayActivity;

/** The tip's confirm button: opens the QZone page in the browser, then closes the screen. */
public class InstallPositiveListener implements DialogInterface.OnClickListener {
	final NoDisplayActivity activity;

	public InstallPositiveListener(NoDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openQzonePage();
		activity.finish();
	}
}
