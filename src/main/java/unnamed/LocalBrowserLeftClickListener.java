package unnamed;

import android.app.Activity;
import android.view.View;

import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;

/** The title bar's back button of the local file browser: closes it as the back key does. */
public class LocalBrowserLeftClickListener implements View.OnClickListener {
	private final LocalFileBrowserActivity activity;

	public LocalBrowserLeftClickListener(LocalFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.handleBackEvent()) {
			activity.setResult(Activity.RESULT_CANCELED, null);
			activity.finish();
		}
	}
}
