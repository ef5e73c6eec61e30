/*
 * Passes the viewer's local file path to FileManagerUtil.openFileWithOtherApp, and shows an error
 * toast when that call reports failure.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.fileviewer.FileView.LocalSimpleFileView;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

/** "Open with another app" on a local file the viewer can't show. */
public class LocalSimpleOpenWithClickListener implements View.OnClickListener {
	private final LocalSimpleFileView view;

	public LocalSimpleOpenWithClickListener(LocalSimpleFileView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String path = LocalSimpleFileView.accessAdapter(this.view).getFilePath();
		// A false return is reported with the qfile_no_app_to_open error; on true nothing more is
		// shown.
		if (!FileManagerUtil.openFileWithOtherApp(LocalSimpleFileView.accessActivity(this.view), path)) {
			FMToastUtil.showError(R.string.qfile_no_app_to_open);
		}
	}
}
