/*
 * Click listener bound to an FMOfflineFileActivity; its onClick body is empty, so a click changes
 * nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMOfflineFileActivity;

public class OfflineFileClickListener implements View.OnClickListener {
	final FMOfflineFileActivity activity;

	public OfflineFileClickListener(FMOfflineFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramView) {
	}
}
