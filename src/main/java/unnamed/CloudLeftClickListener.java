package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;

/** The title bar's back button of the cloud file browser: closes it as the back key does. */
public class CloudLeftClickListener implements View.OnClickListener {
	private final CloudFileBrowserActivity activity;

	public CloudLeftClickListener(CloudFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.handleBackEvent()) {
			activity.setResult(0, null);
			activity.finish();
		}
	}
}
