package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.PTVGuideActivity;
import com.tencent.mobileqq.app.FontSettingManager;

/** The short video library was downloaded: restart QQ now, so that it takes effect. */
public class RestartClickListener implements DialogInterface.OnClickListener {
	final PTVGuideActivity activity;

	public RestartClickListener(PTVGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		FontSettingManager.restartProcess();
	}
}
